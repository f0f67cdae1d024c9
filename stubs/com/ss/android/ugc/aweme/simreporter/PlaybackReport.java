// Stand-in for the playback reporter SDK: PlaybackReport.
package com.ss.android.ugc.aweme.simreporter;

public class PlaybackReport {
}
