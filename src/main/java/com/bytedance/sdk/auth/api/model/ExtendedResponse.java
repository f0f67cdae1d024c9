/*
 * An AccountResponse that also exposes its inherited accountInfo through AccountInfoProvider and
 * carries one extra string.
 */
package com.bytedance.sdk.auth.api.model;

import com.bytedance.sdk.auth.account.AccountInfoBase;
import com.bytedance.sdk.auth.api.response.AccountResponse;
import com.bytedance.sdk.auth.entity.base.AccountInfoProvider;

public class ExtendedResponse extends AccountResponse implements AccountInfoProvider {
    public String extra;

    @Override
    public AccountInfoBase getAccountInfo() {
        return this.accountInfo;
    }

    public ExtendedResponse(boolean success, int api) {
        super(success, api);
    }
}
