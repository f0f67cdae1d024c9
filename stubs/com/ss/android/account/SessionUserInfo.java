// Stand-in for the sign-in SDK's session user: account info with the session key.
package com.ss.android.account;

import com.bytedance.sdk.account.model.AccountInfoBase;

public class SessionUserInfo extends AccountInfoBase {
    public String sessionKey;
}
