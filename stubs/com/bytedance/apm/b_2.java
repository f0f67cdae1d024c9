// Stand-in for the performance monitor SDK: logs each monitor event through android.util.Log.
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

public class b_2 {
    private static final String TAG = "ApmMonitor";

    /** A monitor event: service name, its categories, metrics and extra values. */
    public static void a(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i(TAG, serviceName + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    /** A log event of the given type. */
    public static void a(String logType, JSONObject content) {
        Log.i(TAG, logType + " " + content);
    }
}
