/*
 * Each subdirectory of files/plugins is deleted when its name is not a package that PluginManager
 * knows. The download directory is kept. A missing or unreadable root makes listFiles return null,
 * and the run ends having done nothing.
 */
package com.bytedance.mira.plugin;

import com.bytedance.mira.MiraFacade;
import com.bytedance.mira.log.MiraLog;
import com.bytedance.mira.util.FileHelper;

import java.io.File;

/** Removes the files of plugins that are no longer declared by the host. */
public class PluginDeleteTask implements Runnable {
    @Override
    public void run() {
        File root = new File(MiraFacade.getAppContext().getFilesDir(), "plugins");
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Directory names are taken as package names, so a declared plugin's folder is kept
            // only when it is named after its packageName.
            if (dir.isDirectory() && !"download".equals(dir.getName())
                    && PluginManager.getInstance().getPlugin(dir.getName()) == null) {
                FileHelper.delete(dir);
                MiraLog.w("mira/install", "PluginDeleteTask deleted undeclared plugin " + dir.getName());
            }
        }
    }
}
