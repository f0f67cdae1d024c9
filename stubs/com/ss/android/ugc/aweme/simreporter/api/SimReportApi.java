// Stand-in for the playback reporter SDK: SimReportApi.
package com.ss.android.ugc.aweme.simreporter.api;

public interface SimReportApi {
}
