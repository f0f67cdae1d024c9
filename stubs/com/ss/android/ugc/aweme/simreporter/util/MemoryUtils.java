// Stand-in for the playback reporter SDK: the app's memory in use, in kilobytes.
package com.ss.android.ugc.aweme.simreporter.util;

import android.content.Context;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    public static long getMemoryUsage(Context context) {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }
}
