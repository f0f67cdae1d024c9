// Stand-in for the player kit SDK: a host reporter that serves as simkit's log, monitor and event reporter at once.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import android.content.Context;

import org.json.JSONObject;

public interface SimKitReporter extends IALog, IMonitor, IEvent {
    default void onEvent(Context context, String event, JSONObject params) {
        report(event, params);
    }
}
