// Stand-in for the tracker's misc log: a log type and its data.
package com.bytedance.applog.store;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMisc extends BaseEvent {
    public final String logType;
    public final JSONObject data;

    public EventMisc(String logType, JSONObject data) {
        this.logType = logType;
        this.data = data;
    }

    @Override
    public String category() {
        return "log_data";
    }

    @Override
    public String name() {
        return logType;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("log_type", logType);
        json.put("data", data);
    }
}
