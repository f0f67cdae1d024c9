/*
 * Callback base for typed responses: handleResponse is final and forwards a result to onResponse
 * only while isFinished reports false, and subclasses can change that by overriding isFinished.
 * getExtraInfo returns null unless overridden.
 */
package com.bytedance.sdk.auth.api.response;

import com.bytedance.sdk.auth.core.ApiCallback;

import org.json.JSONObject;

public abstract class AbstractApiResponse<T extends BaseResponse> extends ApiCallback {
    private boolean finished;

    public JSONObject getExtraInfo(String str) {
        return null;
    }

    public abstract void onResponse(T t);

    public boolean isFinished() {
        return this.finished;
    }

    public final void handleResponse(T t) {
        if (!isFinished()) {
            onResponse(t);
        }
    }
}
