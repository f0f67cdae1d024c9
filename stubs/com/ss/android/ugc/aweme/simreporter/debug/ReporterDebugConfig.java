// Stand-in for the playback reporter SDK: whether the reporter runs in debug mode.
package com.ss.android.ugc.aweme.simreporter.debug;

public final class ReporterDebugConfig {
    private static volatile boolean debug;

    private ReporterDebugConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
