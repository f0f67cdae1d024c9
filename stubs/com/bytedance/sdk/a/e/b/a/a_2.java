// Stand-in for the sign-in SDK's SMS login callback.
package com.bytedance.sdk.a.e.b.a;

import com.bytedance.sdk.auth.api.response.d_2;

public abstract class a_2 {
    /** Success. */
    public abstract void d(d_2<com.bytedance.sdk.a.e.a.d_2> response);

    /** The server refused the call with this error code. */
    public abstract void a(d_2<com.bytedance.sdk.a.e.a.d_2> response, int errorCode);

    /** The call did not reach the server or its reply could not be read. */
    public abstract void a(d_2<com.bytedance.sdk.a.e.a.d_2> response, String message);
}
