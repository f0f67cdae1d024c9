// Stand-in for the settings SDK's per-interface record, by a named face (see a.f).
package com.bytedance.news.common.settings.core;

import android.content.Context;

public final class MetaInfo extends com.bytedance.news.common.settings.a.f {
    private static MetaInfo instance;

    private MetaInfo(Context context) {
        super(context);
    }

    public static synchronized MetaInfo getInstance(Context context) {
        if (instance == null) instance = new MetaInfo(context);
        return instance;
    }

    public int getSettingsVersion(String key) {
        return c(key);
    }

    public void setSettingsVersion(String key, int version) {
        a(key, version);
    }

    public boolean needUpdate(String key, String token) {
        return c(key, token);
    }

    public boolean isOneSpMigrated(String key) {
        return e(key);
    }

    public void setOneSpMigrated(String key) {
        d(key);
    }

    public void setToken(String key, String token) {
        b(key, token);
    }
}
