// Stand-in for the bitrate selection library: SelectResult.
package com.ss.android.ugc.lib.video.bitrate.core.model;

public class SelectResult {
}
