// Stand-in for the performance tracer: logs how long each traced span of the start took.
package com.bytedance.apm.trace;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static final Map<String, Long> sStarts = new HashMap<>();

    /** Start of the launch trace. */
    public static synchronized void a() {
        sStarts.clear();
        sStarts.put("launch", SystemClock.uptimeMillis());
    }

    public static synchronized void a(String module, String span) {
        sStarts.put(module + "/" + span, SystemClock.uptimeMillis());
    }

    public static synchronized void b(String module, String span) {
        Long start = sStarts.remove(module + "/" + span);
        if (start != null) {
            Log.d("LaunchTrace", module + "/" + span + " " + (SystemClock.uptimeMillis() - start) + "ms");
        }
    }
}
