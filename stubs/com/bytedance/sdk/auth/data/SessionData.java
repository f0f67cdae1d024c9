// Stand-in for the sign-in SDK's parsed session state of one call.
package com.bytedance.sdk.auth.data;

public class SessionData {
    public String sessionKey;
    public int errorCode;
    public String errorMessage;
}
