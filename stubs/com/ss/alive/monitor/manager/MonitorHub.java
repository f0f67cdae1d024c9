// Stand-in for the keep-alive monitor's hub: its reporter logs what it is given.
package com.ss.alive.monitor.manager;

import android.util.Log;

import com.ss.alive.monitor.model.ComponentStartEvent;

public class MonitorHub {
    private static final MonitorHub INSTANCE = new MonitorHub();
    private final Reporter reporter = new Reporter();

    public static MonitorHub getInstance() {
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static class Reporter {
        public void reportHookResult(String name, boolean success, String message, long costMs) {
            Log.d("AliveMonitor", "hook " + name + " " + success + " " + message + " " + costMs + "ms");
        }

        public void reportComponentStart(ComponentStartEvent event) {
            Log.d("AliveMonitor", "component start " + event);
        }
    }
}
