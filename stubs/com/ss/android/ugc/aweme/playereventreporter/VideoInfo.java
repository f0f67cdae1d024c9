// Stand-in for the player event reporter SDK: VideoInfo.
package com.ss.android.ugc.aweme.playereventreporter;

public class VideoInfo {
}
