/*
 * A BaseResponse that adds a public token and a private secret, written through setSecret.
 */
package com.bytedance.sdk.auth.api.response;

public class PassportResponse extends BaseResponse {
    public String token;
    private String secret;

    public PassportResponse(boolean success, int api) {
        super(success, api);
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
