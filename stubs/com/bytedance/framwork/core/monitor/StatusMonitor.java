// Stand-in for the app monitor SDK's status monitor: status events are only logged.
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public final class StatusMonitor {
    private static final String TAG = "StatusMonitor";

    private StatusMonitor() {
    }

    public static void report(String tag, int status, JSONObject extra) {
        Log.d(TAG, tag + " " + status + " " + extra);
    }

    public static void report(String tag, int status, JSONObject extra, JSONObject extraJson) {
        Log.d(TAG, tag + " " + status + " " + extra + " " + extraJson);
    }
}
