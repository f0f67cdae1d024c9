// Stand-in for the simkit player SDK: a bitrate curve from the simkit settings (super-resolution curves).
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

public class BitrateCurve extends com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve {
    public BitrateCurve() {
    }

    public BitrateCurve(double a, double b, double c, double d, double e) {
        super(a, b, c, d, e);
    }
}
