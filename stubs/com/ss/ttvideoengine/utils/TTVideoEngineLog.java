// Stand-in for the video engine SDK: the engine's log, written to android.util.Log and to the listener set.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public final class TTVideoEngineLog {
    private static volatile TTVideoEngineLogListener listener;

    private TTVideoEngineLog() {
    }

    public static void setListener(TTVideoEngineLogListener l) {
        listener = l;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        TTVideoEngineLogListener l = listener;
        if (l != null) {
            l.consoleLog(tag + ": " + msg);
        }
    }
}
