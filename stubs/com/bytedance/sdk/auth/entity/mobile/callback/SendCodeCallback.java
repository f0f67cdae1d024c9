// Stand-in for the sign-in SDK's readable name of its send-code callback.
package com.bytedance.sdk.auth.entity.mobile.callback;

public abstract class SendCodeCallback extends com.bytedance.sdk.a.e.b.a.b_2 {
}
