// Stand-in for the sign-in SDK's send-code callback.
package com.bytedance.sdk.a.e.b.a;

import com.bytedance.sdk.a.e.a.e;
import com.bytedance.sdk.auth.api.response.d_2;

public abstract class b_2 {
    /** Success. */
    public abstract void d(d_2<e> response);

    /** The server refused the call with this error code. */
    public abstract void a(d_2<e> response, int errorCode);

    /** The call did not reach the server or its reply could not be read. */
    public abstract void a(d_2<e> response, String message);
}
