// Stand-in for the playback reporter SDK: the play-start report.
package com.ss.android.ugc.aweme.simreporter;

public class PlayStartInfo extends SimReport {
}
