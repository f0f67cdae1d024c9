// Stand-in for the sign-in SDK's raw HTTP answer: status code and body text.
package com.bytedance.sdk.auth.request;

public class RawResponse {
    public final int code;
    public final String body;

    public RawResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
