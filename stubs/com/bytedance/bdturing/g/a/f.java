// Stand-in for the captcha SDK's verify request of a risk type.
package com.bytedance.bdturing.g.a;

public class f extends a_2 {
    public final int type;

    public f(int type) {
        this.type = type;
    }
}
