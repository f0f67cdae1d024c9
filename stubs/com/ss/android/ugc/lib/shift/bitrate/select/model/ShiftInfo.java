// Stand-in for the bitrate selection library: ShiftInfo.
package com.ss.android.ugc.lib.shift.bitrate.select.model;

public class ShiftInfo {
}
