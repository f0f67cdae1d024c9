// Stand-in for the playback reporter SDK: ReporterDebugConfig.
package com.ss.android.ugc.aweme.simreporter.debug;

public class ReporterDebugConfig {
}
