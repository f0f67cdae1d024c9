/*
 * Declares the passport operations offered to callers: sending a verification code, SMS login,
 * logout, and two generic calls that hand results to a query or data handler. Every method returns
 * void, so results arrive only through the callback or handler passed as the last argument.
 */
package com.bytedance.sdk.auth.api;

import com.bytedance.sdk.auth.api.handler.BaseDataHandler;
import com.bytedance.sdk.auth.api.handler.BaseQueryHandler;
import com.bytedance.sdk.auth.api.response.AbstractApiResponse;
import com.bytedance.sdk.auth.api.response.PassportResponse;
import com.bytedance.sdk.auth.entity.mobile.callback.MobileLoginCallback;
import com.bytedance.sdk.auth.entity.mobile.callback.SendCodeCallback;

import java.util.Map;

public interface SdkRequestApi {
    void sendCode(String str, int i2, int i3, String str2, int i4, int i5, String str3, String str4, Map map, SendCodeCallback sendCodeCallback);

    void query(String str, BaseQueryHandler queryHandler);

    void fetchData(String str, BaseDataHandler dataHandler);

    void smsLogin(String str, String str2, Integer num, String str3, MobileLoginCallback loginCallback);

    void logout(String str, Map map, AbstractApiResponse<PassportResponse> abstractApiResponse);
}
