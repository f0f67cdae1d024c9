// Stand-in for the hybrid monitor's logger: logs through android.util.Log.
package com.bytedance.android.monitor.e;

import android.util.Log;

public class b_2 {
    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }
}
