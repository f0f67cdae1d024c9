// Stand-in for the playback reporter SDK: PlayErrorInfo.
package com.ss.android.ugc.aweme.simreporter;

public class PlayErrorInfo {
}
