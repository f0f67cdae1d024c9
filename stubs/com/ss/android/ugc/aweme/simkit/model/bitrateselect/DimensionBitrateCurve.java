// Stand-in for the simkit player SDK: a bitrate curve picked per video dimension, its five coefficients.
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;

public class DimensionBitrateCurve extends BitrateCurve {
    public double getCoefficientA() { return a; }
    public double getCoefficientB() { return b; }
    public double getCoefficientC() { return c; }
    public double getCoefficientD() { return d; }
    public double getCoefficientE() { return e; }
}
