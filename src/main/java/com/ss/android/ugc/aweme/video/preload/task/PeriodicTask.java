package com.ss.android.ugc.aweme.video.preload.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicTask implements Runnable {

    private Handler handler;
    private final Runnable task;
    private final int intervalMs;
    /**
     * One pool is shared by all instances, with three threads and a queue of 128. When the queue
     * is full, the oldest waiting task is dropped.
     */
    private static final Executor executor = new ThreadPoolExecutor(
            3, 3, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(128),
            new ThreadPoolExecutor.DiscardOldestPolicy());
    private boolean pendingRun;
    private boolean posted;

    // The first call starts the polling loop; later calls only mark a run as pending.
    public void schedule() {
        if (!posted) {
            // The first tick finds pendingRun set, so the task runs on that tick.
            pendingRun = true;
            handler.post(this);
            posted = true;
        } else {
            pendingRun = true;
        }
    }

    // Runs the task at most once per interval, then polls again on the main looper.
    @Override
    public void run() {
        if (pendingRun) {
            executor.execute(task);
            pendingRun = false;
        }
        // This reposts every time, so once started the loop never stops.
        handler.postDelayed(this, intervalMs);
    }

    public PeriodicTask(Runnable task, int intervalMs) {
        this.task = task;
        this.intervalMs = intervalMs;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
