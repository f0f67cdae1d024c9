// Stand-in for the player kit SDK's config picker: reads a picked JSON config into the type asked for.
package com.ss.android.ugc.aweme.playerkit.configpicker;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ConfigPicker {
    private final Gson gson = new Gson();
    private final Object pickerConfig;

    ConfigPicker(Object pickerConfig) {
        this.pickerConfig = pickerConfig;
    }

    /** Null for no or unreadable JSON. */
    public <T> T pick(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
