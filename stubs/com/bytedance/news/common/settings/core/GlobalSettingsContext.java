// Stand-in for the settings SDK's context holder, by a named face (see a.a_2).
package com.bytedance.news.common.settings.core;

import android.content.Context;

public final class GlobalSettingsContext {
    private GlobalSettingsContext() {
    }

    public static Context getContext() {
        return com.bytedance.news.common.settings.a.a_2.b();
    }
}
