// Stand-in for the tracker's self-monitor: counts each key and state it is told of.
package com.bytedance.applog.engine;

import com.bytedance.applog.monitor.Monitor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AppLogMonitor {
    private static final ConcurrentHashMap<String, AtomicInteger> sCounts = new ConcurrentHashMap<>();

    public static void record(Monitor.Key key, Monitor.State state) {
        String name = key.name() + "." + state.name();
        AtomicInteger count = sCounts.get(name);
        if (count == null) {
            sCounts.putIfAbsent(name, new AtomicInteger());
            count = sCounts.get(name);
        }
        count.incrementAndGet();
    }
}
