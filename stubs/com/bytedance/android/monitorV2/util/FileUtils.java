// Stand-in for the hybrid monitor's file helpers.
package com.bytedance.android.monitorV2.util;

import android.content.Context;
import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** A directory under the app's files, made if missing. */
    public static File getDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static boolean createFile(File file) {
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }
}
