// Stand-in for the plugin host's executors.
package com.bytedance.mira.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHelper {
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "mira-scheduled");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService newFixedExecutor(int threads) {
        return Executors.newFixedThreadPool(Math.max(1, threads), r -> {
            Thread thread = new Thread(r, "mira-install");
            thread.setDaemon(true);
            return thread;
        });
    }
}
