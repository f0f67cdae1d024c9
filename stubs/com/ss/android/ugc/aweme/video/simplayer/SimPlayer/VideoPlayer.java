// Stand-in for the video player SDK: VideoPlayer.
package com.ss.android.ugc.aweme.video.simplayer.SimPlayer;

public class VideoPlayer {
}
