// Stand-in for the init framework's monitor: notes when the start began.
package com.bytedance.lego.init.monitor;

import android.os.SystemClock;
import android.util.Log;

public class InitMonitor {
    public static final InitMonitor INSTANCE = new InitMonitor();

    private long startTime;

    public void start() {
        startTime = SystemClock.uptimeMillis();
        Log.d("InitMonitor", "start at " + startTime);
    }

    public long getStartTime() {
        return startTime;
    }
}
