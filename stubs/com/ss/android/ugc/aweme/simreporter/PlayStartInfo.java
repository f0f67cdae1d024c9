// Stand-in for the playback reporter SDK: PlayStartInfo.
package com.ss.android.ugc.aweme.simreporter;

public class PlayStartInfo {
}
