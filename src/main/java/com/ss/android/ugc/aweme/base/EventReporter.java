/*
 * Reports internal status events by passing a tag, an integer value and JSON extras straight to
 * StatusMonitor on the caller's thread. It also holds a shared executor for background work that
 * runs tasks one at a time on a single maximum-priority thread from a bounded queue.
 */
package com.ss.android.ugc.aweme.base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 内部用来打点的事件
 */
public class EventReporter {
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Keeps the default factory's thread setup and only raises the priority.
            Thread thread = Executors.defaultThreadFactory().newThread(r);
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };
    /**
     * Holds at most 128 waiting tasks; when the queue is full, DiscardOldestPolicy drops the
     * oldest queued task to admit the new one, so a full queue never makes a submit block or
     * throw.
     */
    protected static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    public static void reportEvent(String tag, int value, JSONObject ext) {
        com.bytedance.framwork.core.monitor.StatusMonitor.report(tag, value, ext);
    }

    public static void reportEvent(String tag, int value, JSONObject ext, JSONObject extJson) {
        com.bytedance.framwork.core.monitor.StatusMonitor.report(tag, value, ext, extJson);
    }


    private static final CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    private static final List<String> recentTags = new ArrayList<>();
}
