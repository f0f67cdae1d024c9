// Stand-in for the thread-pool library: a shared background executor.
package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "background-executor");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }
}
