// Stand-in for the thread-pool kit: builds pools from a spec, and a shared background pool.
package com.ss.android.ugc.aweme.m;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class f {
    private static ExecutorService sBackground;

    public static ExecutorService a(h spec) {
        ThreadFactory factory = spec.name == null ? Executors.defaultThreadFactory()
                : r -> new Thread(r, spec.name);
        switch (spec.type) {
            case CACHED:
                return Executors.newCachedThreadPool(factory);
            case SCHEDULED:
                return Executors.newScheduledThreadPool(spec.size, factory);
            case SERIAL:
                return Executors.newSingleThreadExecutor(factory);
            default:
                return Executors.newFixedThreadPool(spec.size, factory);
        }
    }

    /** The shared background pool. */
    public static synchronized ExecutorService c() {
        if (sBackground == null) {
            sBackground = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return sBackground;
    }
}
