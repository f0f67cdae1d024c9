// Stand-in for the playback reporter SDK: PlayMetricsInfo.
package com.ss.android.ugc.aweme.simreporter;

public class PlayMetricsInfo {
}
