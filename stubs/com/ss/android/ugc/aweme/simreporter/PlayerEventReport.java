// Stand-in for the playback reporter SDK: PlayerEventReport.
package com.ss.android.ugc.aweme.simreporter;

public class PlayerEventReport {
}
