// Stand-in for the sign-in SDK's account info as its auth responses carry it: the same fields as the account model.
package com.bytedance.sdk.auth.account;

public class AccountInfoBase extends com.bytedance.sdk.account.model.AccountInfoBase {
}
