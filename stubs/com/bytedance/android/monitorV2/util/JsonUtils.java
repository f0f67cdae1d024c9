// Stand-in for the hybrid monitor's JSON helpers: reads and writes that never throw.
package com.bytedance.android.monitorV2.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static void putString(JSONObject json, String key, String value) {
        if (json == null || key == null) return;
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
