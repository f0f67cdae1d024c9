// Stand-in for the sign-in SDK's typed callback: a response goes to onSuccess or onError by its outcome.
package com.bytedance.sdk.auth;

import com.bytedance.sdk.auth.api.response.BaseResponse;
import com.bytedance.sdk.auth.core.ApiCallback;

/**
 * Splits a response by its success flag: onResponse calls onSuccess, or else onError with the
 * response's own errorCode.
 */
public abstract class SdkCallback<T extends BaseResponse> extends ApiCallback {
    public abstract void onSuccess(T response);

    public abstract void onError(T response, int errorCode);

    @Deprecated
    public boolean checkResponse(T response) {
        // True only for a non-null response whose success flag is set.
        return response != null && response.success;
    }

    @Deprecated
    public boolean checkResponseExtra(T response) {
        return false;
    }

    @Deprecated
    public String getResponseDetail(T response) {
        return response == null ? null : response.errorMessage;
    }

    /**
     * Unlike the checks above, this reads response.success with no null test, so callers must pass
     * a non-null response.
     */
    public final void onResponse(T response) {
        if (response.success) {
            onSuccess(response);
        } else {
            onError(response, response.errorCode);
        }
    }
}
