// Stand-in for the playback reporter SDK: takes the reporter settings at start-up.
package com.ss.android.ugc.aweme.simreporter.api;

import com.ss.android.ugc.aweme.simreporter.debug.ReporterDebugConfig;

public final class SimReporter {
    private static ISimReporterConfig config = new DefaultSimReporterConfig();

    private SimReporter() {
    }

    public static void init(ISimReporterConfig reporterConfig) {
        if (reporterConfig != null) {
            config = reporterConfig;
        }
        ReporterDebugConfig.setDebug(config.isDebug());
    }

    public static ISimReporterConfig getConfig() {
        return config;
    }
}
