// Stand-in for the plugin host's process helper: the main process is the one named like the package.
package com.bytedance.mira.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {
    private static final List<String> sPluginProcNames = new ArrayList<>();

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isPluginProcess(Context context) {
        String name = getProcessName(context);
        for (String proc : sPluginProcNames) {
            if (name.endsWith(":" + proc)) {
                return true;
            }
        }
        return false;
    }

    public static void addPluginProcNames(List<String> names) {
        sPluginProcNames.addAll(names);
    }
}
