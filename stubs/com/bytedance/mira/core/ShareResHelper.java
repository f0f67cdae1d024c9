// Stand-in for the plugin host's shared-resources hook: no plugin resources to share here.
package com.bytedance.mira.core;

import android.app.Application;

public class ShareResHelper {
    public static void install(Application application) {
    }
}
