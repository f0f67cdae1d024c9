// Stand-in for the player kit SDK: the log a host gives the player; by default android.util.Log.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import android.util.Log;

public interface IALog {
    default void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    default void log(String msg) {
        log("SimKit", msg);
    }
}
