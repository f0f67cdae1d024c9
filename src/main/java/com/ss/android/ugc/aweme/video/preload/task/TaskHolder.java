package com.ss.android.ugc.aweme.video.preload.task;

/**
 * Holds a single static Callback. Each setTask call replaces the previous one.
 */
public class TaskHolder {
    private static Callback task;

    public interface Callback { }

    public static void setTask(Callback mTask) {
        task = mTask;
    }
}
