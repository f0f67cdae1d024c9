/*
 * Adapts the untyped SdkCallback hooks to one typed response. Each override casts the BaseResponse
 * it receives to T and hands it to a typed counterpart, so a subclass only implements
 * onEntitySuccess and onEntityError.
 */
package com.bytedance.sdk.auth;

import com.bytedance.sdk.auth.api.response.BaseResponse;
import com.bytedance.sdk.auth.api.response.EntityResponse;
import com.bytedance.sdk.auth.entity.base.ResultEntity;

public abstract class BaseSdkHandler<T extends EntityResponse<K>, K extends ResultEntity> extends SdkCallback {
    @Deprecated
    public final boolean checkEntity(T t) {
        // A null response or a null entity counts as a failed check instead of throwing.
        if (t == null || t.entity == null) {
            return false;
        }
        return t.entity.checkState();
    }

    @Deprecated
    public final boolean checkEntityExtra(T t) {
        if (t == null || t.entity == null) {
            return false;
        }
        return t.entity.checkExtraState();
    }

    @Deprecated
    public final String isResponseEmpty(T t) {
        if (t == null || t.entity == null) {
            return null;
        }
        // Returns the entity's detail text; null here means there was no response or entity, not
        // that the detail was blank.
        return t.entity.detail;
    }

    public abstract void onEntityError(T t, int errorCode);

    public abstract void onEntitySuccess(T t);

    @Override
    public void onSuccess(BaseResponse response) {
        // T erases to EntityResponse, so a response of another type fails here with
        // ClassCastException before the subclass sees it.
        onEntitySuccess((T) response);
    }

    @Override
    public void onError(BaseResponse response, int errorCode) {
        onEntityError((T) response, errorCode);
    }

    @Override
    @Deprecated
    public boolean checkResponse(BaseResponse response) {
        return checkEntity((T) response);
    }

    @Override
    @Deprecated
    public boolean checkResponseExtra(BaseResponse response) {
        return checkEntityExtra((T) response);
    }

    @Override
    @Deprecated
    public String getResponseDetail(BaseResponse response) {
        return isResponseEmpty((T) response);
    }
}
