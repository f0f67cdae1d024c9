// Stand-in for the sign-in SDK's API response: the outcome of one passport call, read from the server's reply.
package com.bytedance.sdk.auth.api.response;

public class d_2<T> {
    public boolean success;
    /** The server's error code; 0 on success. */
    public int error;
    public String errorMsg;
    /** Extra detail the server gave with the error (for example an account being deleted). */
    public String errorDetail;
    /** The call's payload. */
    public T mobileObj;

    public d_2(boolean success, int error, String errorMsg, String errorDetail, T mobileObj) {
        this.success = success;
        this.error = error;
        this.errorMsg = errorMsg;
        this.errorDetail = errorDetail;
        this.mobileObj = mobileObj;
    }
}
