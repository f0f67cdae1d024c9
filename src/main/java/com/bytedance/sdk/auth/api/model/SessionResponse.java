/*
 * Response that holds account info in its session field and exposes it through
 * AccountInfoProvider; its only constructor is protected and fixes the base values to false and 0.
 */
package com.bytedance.sdk.auth.api.model;

import com.bytedance.sdk.auth.account.AccountInfoBase;
import com.bytedance.sdk.auth.api.response.BaseResponse;
import com.bytedance.sdk.auth.entity.base.AccountInfoProvider;

public class SessionResponse extends BaseResponse implements AccountInfoProvider {
    public AccountInfoBase session;

    @Override
    public AccountInfoBase getAccountInfo() {
        return this.session;
    }

    protected SessionResponse() {
        super(false, 0);
    }
}
