// Stand-in for the player kit SDK: the event reporter a host gives the player; by default it logs.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import android.util.Log;

import org.json.JSONObject;

public interface IEvent {
    default void report(String event, JSONObject data) {
        Log.d("SimEvent", event + " " + data);
    }
}
