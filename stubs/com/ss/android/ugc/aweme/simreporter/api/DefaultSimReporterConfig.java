// Stand-in for the playback reporter SDK: DefaultSimReporterConfig.
package com.ss.android.ugc.aweme.simreporter.api;

public class DefaultSimReporterConfig {
}
