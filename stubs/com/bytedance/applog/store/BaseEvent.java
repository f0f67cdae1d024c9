// Stand-in for the tracker's stored event: one tracked event with its time and session, as sent to the log host.
package com.bytedance.applog.store;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent {
    public final long ts = System.currentTimeMillis();
    public String sessionId;
    public long userId;

    /** The list of the upload body this event goes into. */
    public abstract String category();

    /** The event's name. */
    public abstract String name();

    protected abstract void fill(JSONObject json) throws JSONException;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("local_time_ms", ts);
            json.put("session_id", sessionId);
            json.put("user_id", userId);
            fill(json);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return category() + ":" + name();
    }
}
