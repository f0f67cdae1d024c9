// Stand-in for the update SDK's event reporter: logs the events.
package com.ss.android.update;

import android.util.Log;

public class x {
    public static void a(String event, String url, int versionCode, String type, int extra) {
        Log.d("UpdateEvent", event + " " + url + " " + versionCode + " " + type);
    }

    /** Why a dialog was not shown. */
    public static void b(String reason) {
        Log.d("UpdateEvent", "blocked: " + reason);
    }
}
