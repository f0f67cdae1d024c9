// Stand-in for the player event reporter SDK: what a finished play reports about its video.
package com.ss.android.ugc.aweme.playereventreporter;

public class VideoInfo {
    public String videoId;
    public long duration;
    public long watchedDuration;
}
