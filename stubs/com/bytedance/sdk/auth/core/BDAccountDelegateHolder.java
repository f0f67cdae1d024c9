// Stand-in for the sign-in SDK's entry point: the account state and the passport client.
package com.bytedance.sdk.auth.core;

import android.content.Context;

import com.bytedance.sdk.a.c.d_2;
import com.bytedance.sdk.auth.api.BDAccountDelegate;

public class BDAccountDelegateHolder {
    public static BDAccountDelegate getDelegate(Context context) {
        return BDAccountDelegate.instance(context);
    }

    public static d_2 getAuthApi(Context context) {
        return d_2.b(context);
    }
}
