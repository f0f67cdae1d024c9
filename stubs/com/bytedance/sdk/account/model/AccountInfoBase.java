// Stand-in for the sign-in SDK's account info: the user ids of a session.
package com.bytedance.sdk.account.model;

public class AccountInfoBase {
    public long id;
    public long uid;
    public String mobile;
}
