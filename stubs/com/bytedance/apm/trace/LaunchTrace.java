// Stand-in for the performance tracer's launch trace: logs when a launch trace starts.
package com.bytedance.apm.trace;

import android.util.Log;

public class LaunchTrace {
    public static void startTrace(String scene, String activityName, long maxDurationMs) {
        Log.i("LaunchTrace", "start " + scene + " on " + activityName + " (max " + maxDurationMs + " ms)");
        TraceRecorder.beginSpan("launch", scene);
    }
}
