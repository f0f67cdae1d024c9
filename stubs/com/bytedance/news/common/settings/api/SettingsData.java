// Stand-in for the settings SDK's settings data: app settings, user settings and a token.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    final JSONObject appSettings;
    final JSONObject userSettings;
    final String token;

    public SettingsData(JSONObject appSettings, JSONObject userSettings, String token) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
        this.token = token;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }

    public String getToken() {
        return token;
    }
}
