/*
 * Debug and error logging gated by the static enabled flag, which SimKitService.initPlayer sets
 * from the host debug setting; each message carries the current thread's name.
 */
package com.ss.android.ugc.aweme.simkit;

import android.util.Log;

/**
 * Log wrapper for SimKit
 */

public class SimKitLog {

    public static boolean enabled = false;

    private static String threadInfo() {
        return "Thread:" + Thread.currentThread().getName() + " --> ";
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d("<SimKit>" + tag, threadInfo() + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e("<SimKit>" + tag, threadInfo() + msg);
        }
    }
}
