// Stand-in for the bitrate selection library: the low-lite setting, a curve selection on the low-quality curve.
package com.ss.android.ugc.lib.video.bitrate.core.selector;

import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;

public class LowLiteBitrateSelector extends CurveBitrateSelector {
    public LowLiteBitrateSelector(BitrateCurve lowQualityCurve, String gearGroup) {
        super(gearGroup, null, null, lowQualityCurve);
    }
}
