// Stand-in for the plugin host's file helper: deletes a file or a whole directory.
package com.bytedance.mira.util;

import java.io.File;

public class FileHelper {
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
