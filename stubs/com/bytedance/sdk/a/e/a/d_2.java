// Stand-in for the sign-in SDK's SMS login data: the signed-in user the server returned.
package com.bytedance.sdk.a.e.a;

import com.bytedance.sdk.account.model.AccountInfoBase;

public class d_2 {
    public String mobile;
    public AccountInfoBase mUserInfo;
}
