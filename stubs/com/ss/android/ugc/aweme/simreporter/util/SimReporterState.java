// Stand-in for the playback reporter SDK: SimReporterState.
package com.ss.android.ugc.aweme.simreporter.util;

public class SimReporterState {
}
