// Stand-in for the playback reporter SDK: StartReport.
package com.ss.android.ugc.aweme.simreporter;

public class StartReport {
}
