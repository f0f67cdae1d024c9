// Stand-in for the playback reporter SDK: SimReporter.
package com.ss.android.ugc.aweme.simreporter.api;

public class SimReporter {
}
