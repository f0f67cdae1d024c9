// Stand-in for the playback reporter SDK: a report, the key/value pairs its builder and callers put in.
package com.ss.android.ugc.aweme.simreporter;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimReport {
    protected final Map<String, Object> params = new LinkedHashMap<>();

    public void appendParams(Map<String, ?> more) {
        if (more != null) {
            params.putAll(more);
        }
    }

    public void addParams(Map<String, ?> more) {
        appendParams(more);
    }

    public void appendParam(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public JSONObject toJson() {
        return new JSONObject(params);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toJson();
    }
}
