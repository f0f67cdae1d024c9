// Stand-in for the performance tracer: times named spans and logs their durations.
package com.bytedance.apm.trace;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TraceRecorder {
    private static final String TAG = "TraceRecorder";
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void beginSpan(String module, String span) {
        STARTS.put(module + "/" + span, SystemClock.uptimeMillis());
    }

    public static synchronized void endSpan(String module, String span) {
        Long start = STARTS.remove(module + "/" + span);
        if (start != null) {
            Log.i(TAG, module + "/" + span + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }

    /** Ends the launch trace of the scene; a trace longer than maxDurationMs is logged as dropped. */
    public static synchronized void finishTrace(String scene, String activityName, long maxDurationMs) {
        Long start = STARTS.remove("launch/" + scene);
        if (start == null) {
            Log.i(TAG, "finish " + scene + " on " + activityName);
            return;
        }
        long took = SystemClock.uptimeMillis() - start;
        Log.i(TAG, scene + " on " + activityName + (took > maxDurationMs ? " dropped after " : " took ") + took + " ms");
    }
}
