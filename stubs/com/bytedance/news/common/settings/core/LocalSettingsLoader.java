// Stand-in for the settings SDK's local cache of fetched settings, by a named face (see a.d_2).
package com.bytedance.news.common.settings.core;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsData;

public final class LocalSettingsLoader extends com.bytedance.news.common.settings.a.d_2 {
    private static LocalSettingsLoader instance;

    private LocalSettingsLoader(Context context) {
        super(context);
    }

    public static synchronized LocalSettingsLoader getInstance(Context context) {
        if (instance == null) instance = new LocalSettingsLoader(context);
        return instance;
    }

    public SettingsData load(String token) {
        return a(token);
    }
}
