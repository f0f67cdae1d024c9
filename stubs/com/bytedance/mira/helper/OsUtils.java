// Stand-in for the plugin host's OS-version helper.
package com.bytedance.mira.helper;

import android.os.Build;

public class OsUtils {
    public static boolean isPOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
