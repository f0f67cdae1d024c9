// Stand-in for the sign-in SDK's response base: the outcome of one passport call.
package com.bytedance.sdk.auth.api.response;

public class BaseResponse {
    public final boolean success;
    /** Which call this answers. */
    public final int api;
    public int errorCode;
    public String errorMessage;

    public BaseResponse(boolean success, int api) {
        this.success = success;
        this.api = api;
    }
}
