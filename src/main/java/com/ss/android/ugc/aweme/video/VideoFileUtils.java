/*
 * True only for a non-empty path naming an existing regular file; null, empty or directory paths
 * give false.
 */
package com.ss.android.ugc.aweme.video;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks for local video paths.
 */
public final class VideoFileUtils {
    private VideoFileUtils() {
    }

    public static boolean checkFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
