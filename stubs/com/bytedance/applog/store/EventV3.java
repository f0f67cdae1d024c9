// Stand-in for the tracker's v3 event: a name and its params.
package com.bytedance.applog.store;

import org.json.JSONException;
import org.json.JSONObject;

public class EventV3 extends BaseEvent {
    public final String event;
    public final boolean isBav;
    public final String params;

    public EventV3(String event, boolean isBav, String params) {
        this.event = event;
        this.isBav = isBav;
        this.params = params;
    }

    @Override
    public String category() {
        return "event_v3";
    }

    @Override
    public String name() {
        return event;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        json.put("is_bav", isBav ? 1 : 0);
        json.put("params", params == null ? new JSONObject() : new JSONObject(params));
    }
}
