// Stand-in for the sign-in SDK's send-code data: when a new code may be asked for.
package com.bytedance.sdk.a.e.a;

public class e {
    public String mobile;
    /** Seconds until the server accepts another request for a code. */
    public int retryTime;
}
