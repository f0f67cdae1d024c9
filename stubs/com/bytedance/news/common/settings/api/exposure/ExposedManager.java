// Stand-in for the settings SDK's exposure record, by its named face (see api.b.a_2).
package com.bytedance.news.common.settings.api.exposure;

import android.content.Context;

public class ExposedManager extends com.bytedance.news.common.settings.api.b.a_2 {
    private static ExposedManager instance;

    public static synchronized ExposedManager getInstance(Context context) {
        if (instance == null) instance = new ExposedManager();
        return instance;
    }

    public boolean isUseOneSpForAppSettings() {
        return b();
    }

    public void markExposed(String key) {
        a(key);
    }
}
