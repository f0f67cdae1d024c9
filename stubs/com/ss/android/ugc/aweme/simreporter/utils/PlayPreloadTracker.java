// Stand-in for the playback reporter SDK: whether a play has started since the last preload, for the reports.
package com.ss.android.ugc.aweme.simreporter.utils;

public final class PlayPreloadTracker {
    private static volatile Integer preloadState;

    private PlayPreloadTracker() {
    }

    public static void setPlayStarted(boolean started) {
        preloadState = started ? 1 : 0;
    }

    public static Integer getPreloadState() {
        return preloadState;
    }
}
