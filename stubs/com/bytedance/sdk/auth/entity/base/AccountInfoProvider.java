// Stand-in for the sign-in SDK: a response that carries an account.
package com.bytedance.sdk.auth.entity.base;

import com.bytedance.sdk.auth.account.AccountInfoBase;

public interface AccountInfoProvider {
    AccountInfoBase getAccountInfo();
}
