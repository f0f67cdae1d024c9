// Stand-in for the player kit SDK: the performance monitor a host gives the player; by default it logs.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import android.util.Log;

import org.json.JSONObject;

public interface IMonitor {
    default void monitor(String service, JSONObject data) {
        Log.d("SimMonitor", service + " " + data);
    }
}
