// Stand-in for the thread helper library: runs work on the main looper.
package com.ss.android.common.util.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
