// Stand-in for the startup SDK's early init: logs the start.
package com.bytedance.startup;

import android.content.Context;
import android.util.Log;

public class StartupInitializer {
    public static void init(Context context, String versionName, Object listener) {
        Log.d("StartupInitializer", "init version " + versionName);
    }
}
