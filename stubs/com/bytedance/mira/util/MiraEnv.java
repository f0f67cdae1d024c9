// Stand-in for the plugin host's runtime access: there is no hooked ActivityThread here, so none is given.
package com.bytedance.mira.util;

import android.content.pm.ProviderInfo;

import java.util.List;

public class MiraEnv {
    public static Object getActivityThread() {
        return null;
    }

    public static List<ProviderInfo> getProviders() {
        return null;
    }
}
