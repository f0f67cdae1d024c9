// Stand-in for the concurrency library: a shared pool for IO work.
package com.ss.android.ugc.aweme.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConcurrentUtil {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "io-executor");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService getIOThreadExecutor() {
        return IO;
    }
}
