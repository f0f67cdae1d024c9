// Stand-in for the playback reporter SDK: the reporter settings' defaults.
package com.ss.android.ugc.aweme.simreporter.api;

public class DefaultSimReporterConfig implements ISimReporterConfig {
}
