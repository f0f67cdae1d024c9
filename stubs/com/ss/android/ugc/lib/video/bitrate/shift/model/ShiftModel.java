// Stand-in for the bitrate selection library: ShiftModel.
package com.ss.android.ugc.lib.video.bitrate.shift.model;

public class ShiftModel {
}
