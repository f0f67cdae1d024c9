// Stand-in for the captcha SDK's verify request.
package com.bytedance.bdturing.g.a;

public abstract class a_2 {
}
