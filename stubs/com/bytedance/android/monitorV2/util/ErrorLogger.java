// Stand-in for the hybrid monitor's error log.
package com.bytedance.android.monitorV2.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable t) {
        Log.e("HybridMonitor", "error", t);
    }
}
