// Stand-in for the debug switches: debug when the running app is debuggable.
package com.ss.android.ugc.aweme.debug;

import android.content.pm.ApplicationInfo;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

public class DebugConfig {
    public static boolean isDebug() {
        try {
            return (AppContextManager.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
