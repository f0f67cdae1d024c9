/*
 * Static holder for a shared Callback and for a Logger that the preload tasks write their log
 * lines through.
 */
package com.ss.android.ugc.aweme.video.preload.task;

public class TaskHolder {
    private static Callback task;

    public interface Callback { }

    /** Receives the preload tasks' log lines. */
    public interface Logger {
        void log(String tag, String msg);
    }

    private static Logger logger;

    public static void setLogger(Logger value) {
        logger = value;
    }

    /**
     * Messages are dropped silently until setLogger supplies a non-null logger.
     */
    public static void log(String tag, String msg) {
        if (logger != null) {
            logger.log(tag, msg);
        }
    }

    public static void setTask(Callback mTask) {
        task = mTask;
    }
}
