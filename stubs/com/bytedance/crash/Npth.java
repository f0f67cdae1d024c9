// Stand-in for the crash SDK: catches uncaught Java exceptions, logs them with the common params, tells the callbacks, then hands on to the previous handler.
package com.bytedance.crash;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Npth {
    private static final String TAG = "Npth";
    private static final List<ICrashCallback> sCallbacks = new CopyOnWriteArrayList<>();
    private static volatile ICommonParams sParams;
    private static volatile String sProcessName;
    private static volatile boolean sInited;

    public static void setCurProcessName(String processName) {
        sProcessName = processName;
    }

    /**
     * This stub ignores nativeCrash and anr, so it catches only uncaught Java exceptions, while
     * the crash SDK also watches native crashes and ANRs when these flags are set.
     */
    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash,
                                         boolean nativeCrash, boolean anr) {
        sParams = params;
        if (sInited || !javaCrash) {
            return;
        }
        sInited = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            report(thread, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        sCallbacks.add(callback);
    }

    private static void report(Thread thread, Throwable error) {
        try {
            ICommonParams params = sParams;
            Log.e(TAG, "java crash in " + sProcessName + " on " + thread.getName()
                    + (params != null ? " params=" + params.getCommonParams() : ""), error);
            for (ICrashCallback callback : sCallbacks) {
                callback.onCrash(CrashType.JAVA, Log.getStackTraceString(error), thread);
            }
        } catch (Throwable ignored) {
        }
    }
}
