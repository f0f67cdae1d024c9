// Stand-in for the hybrid monitor's settings parser.
package com.bytedance.android.monitorV2.util;

import com.bytedance.android.monitorV2.setting.model.MonitorSettings;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingJsonParser {
    /** The settings in a response, or null if it is not JSON. */
    public static MonitorSettings parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            return new MonitorSettings(data != null ? data : json);
        } catch (JSONException e) {
            return null;
        }
    }
}
