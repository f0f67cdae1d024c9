// Stand-in for the tracker's helpers: copies event params so later changes by the caller don't reach a queued event.
package com.bytedance.applog.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static JSONObject copyJson(JSONObject src) {
        if (src == null) {
            return null;
        }
        try {
            return new JSONObject(src.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
