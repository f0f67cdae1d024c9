// Stand-in for the thread-pool kit: builds pools from a spec, and a shared background pool.
package com.ss.android.ugc.aweme.m;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f {
    private static ExecutorService sBackground;

    public static ExecutorService a(h spec) {
        switch (spec.type) {
            case CACHED:
                return Executors.newCachedThreadPool();
            case SCHEDULED:
                return Executors.newScheduledThreadPool(spec.size);
            case SERIAL:
                return Executors.newSingleThreadExecutor();
            default:
                return Executors.newFixedThreadPool(spec.size);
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
