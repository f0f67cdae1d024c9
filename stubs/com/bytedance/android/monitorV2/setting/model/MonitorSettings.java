// Stand-in for the hybrid monitor's settings: the parsed settings response.
package com.bytedance.android.monitorV2.setting.model;

import org.json.JSONObject;

public class MonitorSettings {
    private final JSONObject json;

    public MonitorSettings(JSONObject json) { this.json = json; }

    public JSONObject getJson() { return json; }
}
