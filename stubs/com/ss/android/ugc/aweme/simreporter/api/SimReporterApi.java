// Stand-in for the playback reporter SDK: SimReporterApi.
package com.ss.android.ugc.aweme.simreporter.api;

public interface SimReporterApi {
}
