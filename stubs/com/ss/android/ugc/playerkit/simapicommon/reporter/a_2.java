// Stand-in for the player kit SDK: a host reporter under its short name; a_ reports an event, a a log message.
package com.ss.android.ugc.playerkit.simapicommon.reporter;

import android.content.Context;

import org.json.JSONObject;

public interface a_2 extends SimKitReporter {
    void a_(String event, JSONObject data);

    void a(Context context, String tag, JSONObject msg);

    @Override
    default void report(String event, JSONObject data) {
        a_(event, data);
    }

    @Override
    default void onEvent(Context context, String event, JSONObject params) {
        a(context, event, params);
    }
}
