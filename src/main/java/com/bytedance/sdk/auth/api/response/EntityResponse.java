// Stand-in for the sign-in SDK's response that carries a result entity.
package com.bytedance.sdk.auth.api.response;

import com.bytedance.sdk.auth.entity.base.ResultEntity;

public class EntityResponse<K extends ResultEntity> extends BaseResponse {
    public K entity;

    public EntityResponse(boolean success, int api) {
        super(success, api);
    }
}
