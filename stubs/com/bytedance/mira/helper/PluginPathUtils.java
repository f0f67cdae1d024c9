// Stand-in for the plugin host's paths: plugins are looked for in the app's files dir.
package com.bytedance.mira.helper;

import com.bytedance.mira.MiraFacade;

import java.io.File;

public class PluginPathUtils {
    public static String getPluginDownloadDir() {
        File dir = new File(MiraFacade.getAppContext().getFilesDir(), "plugins/download");
        dir.mkdirs();
        return dir.getPath();
    }

    /** A second place for plugin files outside the app; none here. */
    public static String getOuterDir() {
        return null;
    }
}
