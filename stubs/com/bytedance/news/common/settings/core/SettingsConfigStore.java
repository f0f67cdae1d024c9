// Stand-in for the settings SDK's per-interface record, by a named face (see a.f).
package com.bytedance.news.common.settings.core;

import android.content.Context;

public final class SettingsConfigStore extends com.bytedance.news.common.settings.a.f {
    private static SettingsConfigStore instance;

    private SettingsConfigStore(Context context) {
        super(context);
    }

    public static synchronized SettingsConfigStore getInstance(Context context) {
        if (instance == null) instance = new SettingsConfigStore(context);
        return instance;
    }

    public int getVersion(String key) {
        return c(key);
    }

    public void setVersion(String key, int version) {
        a(key, version);
    }

    public boolean isTokenChanged(String key, String token) {
        return c(key, token);
    }

    public boolean isKeyLoaded(String key) {
        return e(key);
    }

    public void markKeyLoaded(String key) {
        d(key);
    }

    public void setToken(String key, String token) {
        b(key, token);
    }
}
