// Stand-in for the playback reporter SDK: PlayStateInfo.
package com.ss.android.ugc.aweme.simreporter;

public class PlayStateInfo {
}
