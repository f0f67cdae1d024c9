// Stand-in for the bitrate selection library: BitrateStream.
package com.ss.android.ugc.lib.video.bitrate.core.model;

public class BitrateStream {
}
