// Stand-in for the playback reporter SDK: ISimReporterConfig.
package com.ss.android.ugc.aweme.simreporter.api;

public interface ISimReporterConfig {
}
