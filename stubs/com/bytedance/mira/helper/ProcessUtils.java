// Stand-in for the plugin host's process helper (second copy of the SDK): same rule as the util one.
package com.bytedance.mira.helper;

import android.content.Context;

public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        return com.bytedance.mira.util.ProcessUtils.isMainProcess(context);
    }
}
