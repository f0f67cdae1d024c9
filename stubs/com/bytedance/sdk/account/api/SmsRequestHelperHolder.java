// Stand-in for the sign-in SDK's account-deletion helper: withdraws a pending deletion through the passport client.
package com.bytedance.sdk.account.api;

import android.content.Context;

import com.bytedance.sdk.a.c.d_2;

public class SmsRequestHelperHolder {
    private final Context context;

    private SmsRequestHelperHolder(Context context) {
        this.context = context;
    }

    public static SmsRequestHelperHolder get(Context context) {
        return new SmsRequestHelperHolder(context);
    }

    public void cancel(String token, d_2.Callback callback) {
        d_2.b(context).cancelDelete(token, callback != null ? callback : (success, errorCode, errorMsg, data) -> { });
    }
}
