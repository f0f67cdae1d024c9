// Stand-in for the sign-in SDK's response that carries the signed-in account.
package com.bytedance.sdk.auth.api.response;

import com.bytedance.sdk.auth.account.AccountInfoBase;

public class AccountResponse extends BaseResponse {
    public AccountInfoBase accountInfo;

    public AccountResponse(boolean success, int api) {
        super(success, api);
    }
}
