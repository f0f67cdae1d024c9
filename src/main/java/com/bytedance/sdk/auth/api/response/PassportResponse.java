/*
 * Response carrying a public token and a private secret that is written only through setSecret.
 */
package com.bytedance.sdk.auth.api.response;

public class PassportResponse extends BaseResponse {
    public String token;
    private String secret;

    public PassportResponse(boolean z, int i2) {
        super(z, i2);
    }

    public void setSecret(String str) {
        this.secret = str;
    }
}
