// Stand-in for the network SDK's app config: the native (cronet) stack is never on here.
package com.bytedance.ttnet.a;

import android.content.Context;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance(Context context) {
        return instance;
    }

    /** Whether the native network stack is open. */
    public boolean f() {
        return false;
    }
}
