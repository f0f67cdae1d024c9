// Stand-in for the playback reporter SDK: VideoPlayInfo.
package com.ss.android.ugc.aweme.simreporter;

public class VideoPlayInfo {
}
