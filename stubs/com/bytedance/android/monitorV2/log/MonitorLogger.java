// Stand-in for the hybrid monitor's logger: logs through android.util.Log (debug lines only when
// debugging is on).
package com.bytedance.android.monitorV2.log;

import android.util.Log;

public class MonitorLogger {
    private static volatile boolean debug;

    public static void setDebug(boolean value) { debug = value; }

    public static void log(String tag, String msg) {
        if (debug) Log.d(tag, msg); else Log.i(tag, msg);
    }
}
