// Stand-in for the tracker's event-verify sender: keeps the verify host and whether events are also sent there.
package com.bytedance.applog.util;

import android.content.Context;

public class EventsSenderUtils {
    private static volatile String sVerifyHost;
    private static volatile boolean sEnable;

    public static void setEventVerifyHost(String host) {
        sVerifyHost = host;
    }

    public static void setEventsSenderEnable(boolean enable, Context context) {
        sEnable = enable;
    }
}
