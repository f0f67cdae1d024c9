package com.bytedance.applog;

import org.json.JSONObject;

/** Told of every event the tracker receives. */
public interface IEventObserver {
    void onEvent(String category, String tag, String label, long value, long extValue, String extJson);

    void onEventV3(String event, JSONObject params);
}
