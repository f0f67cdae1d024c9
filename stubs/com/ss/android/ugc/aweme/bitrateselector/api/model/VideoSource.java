// Stand-in for the bitrate selector SDK: VideoSource.
package com.ss.android.ugc.aweme.bitrateselector.api.model;

public class VideoSource {
}
