// Stand-in for the common utility library's background task: runs run() on a worker thread.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void start() {
        EXECUTOR.execute(this);
    }
}
