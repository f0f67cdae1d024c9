// Stand-in for the bitrate selection library: a bitrate curve, the bit rate allowed at a measured speed.
package com.ss.android.ugc.lib.video.bitrate.core.model;

import com.ss.android.ugc.lib.shift.bitrate.core.model.SourceListener;
import com.ss.android.ugc.lib.shift.bitrate.core.model.StreamInfo;
import com.ss.android.ugc.lib.shift.bitrate.select.model.ShiftInfo;
import com.ss.android.ugc.lib.video.bitrate.shift.model.ShiftStats;

import java.util.List;

/**
 * The highest bit rate allowed at speed s (both in the same unit) is
 * a + b*s + c*s^2 + d*s^3 + e*s^4; the default curve allows 80% of the speed.
 */
public class BitrateCurve implements ShiftStats, SourceListener, ShiftInfo {
    protected double a;
    protected double b = 0.8;
    protected double c;
    protected double d;
    protected double e;

    public BitrateCurve() {
    }

    public BitrateCurve(double a, double b, double c, double d, double e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public double limitFor(double speed) {
        return a + speed * (b + speed * (c + speed * (d + speed * e)));
    }

    @Override
    public double getFirstParam() {
        return a;
    }

    @Override
    public double getSecondParam() {
        return b;
    }

    @Override
    public double getThirdParam() {
        return c;
    }

    @Override
    public double getFourthParam() {
        return d;
    }

    @Override
    public double getFifthParam() {
        return e;
    }

    @Override
    public void onStreamsChanged(List<? extends StreamInfo> streams) {
    }

    @Override
    public double getShiftA() {
        return a;
    }

    @Override
    public double getShiftB() {
        return b;
    }

    @Override
    public double getShiftC() {
        return c;
    }

    @Override
    public double getShiftD() {
        return d;
    }

    @Override
    public double getShiftE() {
        return e;
    }

    @Override
    public String toString() {
        return "BitrateCurve{" + a + ", " + b + ", " + c + ", " + d + ", " + e + '}';
    }
}
