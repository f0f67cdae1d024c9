// Stand-in for the bitrate selection library: ShiftStats.
package com.ss.android.ugc.lib.video.bitrate.shift.model;

public class ShiftStats {
}
