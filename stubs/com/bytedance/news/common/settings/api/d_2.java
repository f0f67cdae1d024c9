// Stand-in for the settings SDK's settings data, by the names most callers use.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class d_2 extends SettingsData {
    public d_2(JSONObject appSettings, JSONObject userSettings) {
        super(appSettings, userSettings, null);
    }

    public d_2(JSONObject appSettings, JSONObject userSettings, String token) {
        super(appSettings, userSettings, token);
    }

    public JSONObject a() {
        return appSettings;
    }

    public JSONObject b() {
        return userSettings;
    }

    public String c() {
        return token;
    }
}
