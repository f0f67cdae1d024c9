// Stand-in for the simkit player SDK: BitrateCurve.
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

public class BitrateCurve {
}
