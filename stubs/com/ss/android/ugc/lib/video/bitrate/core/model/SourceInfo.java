// Stand-in for the bitrate selection library: SourceInfo.
package com.ss.android.ugc.lib.video.bitrate.core.model;

public class SourceInfo {
}
