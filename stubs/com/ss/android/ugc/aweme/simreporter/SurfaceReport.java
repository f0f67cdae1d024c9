// Stand-in for the playback reporter SDK: SurfaceReport.
package com.ss.android.ugc.aweme.simreporter;

public class SurfaceReport {
}
