// Stand-in for the bitrate selection library: the five parameters of a bitrate curve.
package com.ss.android.ugc.lib.video.bitrate.shift.model;

public interface ShiftStats {
    double getFirstParam();

    double getSecondParam();

    double getThirdParam();

    double getFourthParam();

    double getFifthParam();
}
