// Stand-in for the plugin host's paths: where an installed plugin's apk is kept.
package com.bytedance.mira.util;

import com.bytedance.mira.MiraFacade;

import java.io.File;

public class PluginPathUtils {
    public static String getPluginDir(String packageName) {
        return new File(MiraFacade.getAppContext().getFilesDir(), "plugins/" + packageName).getPath();
    }

    public static String getSourceApkPath(String packageName, int version) {
        return new File(getPluginDir(packageName), "version-" + version + "/base.apk").getPath();
    }
}
