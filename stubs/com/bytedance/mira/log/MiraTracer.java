// Stand-in for the plugin host's tracer: logs how long each marked step took.
package com.bytedance.mira.log;

import android.os.SystemClock;

public class MiraTracer {
    private final String tag;
    private final String name;
    private long last = SystemClock.uptimeMillis();

    private MiraTracer(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public static MiraTracer begin(String tag, String name) {
        return new MiraTracer(tag, name);
    }

    public static MiraTracer begin(String tag, String name, String step) {
        return new MiraTracer(tag, name + "." + step);
    }

    public void mark(String step) {
        long now = SystemClock.uptimeMillis();
        MiraLog.debug(tag, name + " " + step + " cost " + (now - last) + "ms");
        last = now;
    }

    public void end(String step) {
        mark(step);
    }
}
