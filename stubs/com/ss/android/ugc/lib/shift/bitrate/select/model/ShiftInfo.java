// Stand-in for the bitrate selection library: the curve a selection used, by its five shift parameters.
package com.ss.android.ugc.lib.shift.bitrate.select.model;

public interface ShiftInfo {
    double getShiftA();

    double getShiftB();

    double getShiftC();

    double getShiftD();

    double getShiftE();
}
