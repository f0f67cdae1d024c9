// Stand-in for the sign-in SDK's error reader: the error code and text of a refused call.
package com.bytedance.sdk.auth.core;

import com.bytedance.sdk.auth.data.SessionData;

import org.json.JSONObject;

public final class ApiErrorParser {
    private ApiErrorParser() {
    }

    public static void parse(SessionData into, JSONObject data, JSONObject root) {
        if (data != null) {
            into.errorCode = data.optInt("error_code", -1);
            into.errorMessage = data.optString("description", null);
        } else {
            into.errorCode = -1;
            into.errorMessage = root == null ? null : root.optString("message", null);
        }
    }
}
