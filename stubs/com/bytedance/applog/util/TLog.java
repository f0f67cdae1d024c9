// Stand-in for the tracker's logger: logs through android.util.Log and hands each line to the app's logger when set.
package com.bytedance.applog.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.ILogger;

public class TLog {
    private static final String TAG = "AppLog";
    private static volatile ILogger sLogger;

    public static void setLogger(Context context, ILogger logger) {
        sLogger = logger;
    }

    public static void r(String msg) {
        Log.i(TAG, msg);
        forward(msg, null);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
        forward(msg, null);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
        forward(msg, t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
        forward(msg, t);
    }

    /** A state that should not happen: logged with its stack. */
    public static void ysnp(Throwable t) {
        if (t != null) {
            Log.e(TAG, "unexpected", t);
            forward("unexpected", t);
        }
    }

    private static void forward(String msg, Throwable t) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.log(msg, t);
        }
    }
}
