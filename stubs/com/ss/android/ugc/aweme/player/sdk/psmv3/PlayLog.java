// Stand-in for the play session SDK: its log, written through android.util.Log.
package com.ss.android.ugc.aweme.player.sdk.psmv3;

import android.util.Log;

public final class PlayLog {
    private PlayLog() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }
}
