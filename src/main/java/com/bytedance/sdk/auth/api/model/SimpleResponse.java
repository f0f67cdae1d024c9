/*
 * An AccountResponse subtype that adds nothing, only forwarding success and api.
 */
package com.bytedance.sdk.auth.api.model;

import com.bytedance.sdk.auth.api.response.AccountResponse;

public class SimpleResponse extends AccountResponse {
    public SimpleResponse(boolean success, int api) {
        super(success, api);
    }
}
