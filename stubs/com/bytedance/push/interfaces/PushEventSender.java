// Stand-in for the push SDK's event sink: the app hands push events to its tracker.
package com.bytedance.push.interfaces;

import android.content.Context;

import org.json.JSONObject;

public interface PushEventSender {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String event, JSONObject params);
}
