// Stand-in for the tracker's v1 event: category, tag, label, values and params.
package com.bytedance.applog.store;

import org.json.JSONException;
import org.json.JSONObject;

public class Event extends BaseEvent {
    public final String category;
    public final String tag;
    public final String label;
    public final long value;
    public final long extValue;
    public final String params;

    public Event(String category, String tag, String label, long value, long extValue, String params) {
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.params = params;
    }

    @Override
    public String category() {
        return "event";
    }

    @Override
    public String name() {
        return tag;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("category", category);
        json.put("tag", tag);
        json.put("label", label);
        json.put("value", value);
        json.put("ext_value", extValue);
        if (params != null) {
            json.put("params", new JSONObject(params));
        }
    }
}
