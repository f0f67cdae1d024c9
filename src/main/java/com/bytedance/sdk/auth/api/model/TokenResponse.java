/*
 * A BaseResponse holding one public string value besides the success flag and api code.
 */
package com.bytedance.sdk.auth.api.model;

import com.bytedance.sdk.auth.api.response.BaseResponse;

public class TokenResponse extends BaseResponse {
    public String value;

    public TokenResponse(boolean success, int api) {
        super(success, api);
    }
}
