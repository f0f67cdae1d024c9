// Stand-in for the simkit player SDK: DimensionBitrateCurve.
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

public class DimensionBitrateCurve {
}
