// Stand-in for the sign-in SDK's event reporter: logs each passport event.
package com.bytedance.sdk.auth.event;

import android.util.Log;

import com.bytedance.sdk.auth.api.response.BaseResponse;
import com.bytedance.sdk.auth.core.ApiCallback;

import org.json.JSONObject;

public final class PassportEventHelper {
    private PassportEventHelper() {
    }

    public static void onEvent(String event, String platform, JSONObject extra, BaseResponse response, ApiCallback callback) {
        Log.i("Passport", event + (response == null ? "" : " success=" + response.success + " error=" + response.errorCode));
    }
}
