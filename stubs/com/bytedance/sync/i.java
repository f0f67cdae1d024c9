// Stand-in for the sync SDK's entry: keeps its config; there is no sync channel to connect to here.
package com.bytedance.sync;

import android.util.Log;

public class i {
    private static volatile g sConfig;

    public static void a(g config) {
        sConfig = config;
        Log.d("ByteSync", "configured for service " + config.serviceId);
    }
}
