// Stand-in for the sign-in SDK's readable name of its SMS login callback.
package com.bytedance.sdk.auth.entity.mobile.callback;

public abstract class MobileLoginCallback extends com.bytedance.sdk.a.e.b.a.a_2 {
}
