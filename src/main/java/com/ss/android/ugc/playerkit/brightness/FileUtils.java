/*
 * Returns the app's external cache directory, or the internal cache directory when the external
 * one comes back null.
 */
package com.ss.android.ugc.playerkit.brightness;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getCacheDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        File cacheDirFile;
        if (externalCacheDir == null) {
            cacheDirFile = context.getCacheDir();
        } else {
            cacheDirFile = externalCacheDir;
        }
        return cacheDirFile;
    }
}
