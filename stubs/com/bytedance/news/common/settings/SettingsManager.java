// Stand-in for the settings SDK's entry point by its named face (see e).
package com.bytedance.news.common.settings;

public final class SettingsManager {
    private SettingsManager() {
    }

    public static <T> T obtain(Class<T> cls) {
        return e.a(cls);
    }
}
