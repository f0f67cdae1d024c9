// Stand-in for the common task dispatcher: runs submitted work on one background thread.
package com.bytedance.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "task-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
