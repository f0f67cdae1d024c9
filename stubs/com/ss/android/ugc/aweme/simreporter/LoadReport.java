// Stand-in for the playback reporter SDK: LoadReport.
package com.ss.android.ugc.aweme.simreporter;

public class LoadReport {
}
