// Stand-in for the settings SDK's local cache of fetched settings, by a named face (see a.d_2).
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsData;

public final class LocalCache extends com.bytedance.news.common.settings.a.d_2 {
    private static LocalCache instance;

    private LocalCache(Context context) {
        super(context);
    }

    public static synchronized LocalCache getInstance(Context context) {
        if (instance == null) instance = new LocalCache(context);
        return instance;
    }

    public SettingsData getSettingsData(String token) {
        return a(token);
    }
}
