// Stand-in for the app monitor SDK: every log type is off; reported events are only logged.
package com.bytedance.framwork.core.a;

import android.util.Log;

import org.json.JSONObject;

public class a_2 {
    private static final String TAG = "Monitor";

    /** Whether the log type is switched on by the monitor's server config; none is here. */
    public static boolean a(String logType) {
        return false;
    }

    /** API timing report. */
    public static void a(long start, long end, String url, String traceCode, String serviceName, int status, JSONObject extra) {
        Log.d(TAG, "sla " + url + " " + status + " " + (end - start) + "ms");
    }

    /** API error report. */
    public static void b(long start, long end, String url, String traceCode, String serviceName, int status, JSONObject extra) {
        Log.d(TAG, "api error " + url + " " + status + " " + (end - start) + "ms");
    }

    public static void a(String event, JSONObject data) {
        Log.d(TAG, event + " " + data);
    }

    public static void a(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, event + " " + category + " " + metric + " " + extra);
    }
}
