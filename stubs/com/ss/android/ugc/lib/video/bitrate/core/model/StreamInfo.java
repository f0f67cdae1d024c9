// Stand-in for the bitrate selection library: StreamInfo.
package com.ss.android.ugc.lib.video.bitrate.core.model;

public class StreamInfo {
}
