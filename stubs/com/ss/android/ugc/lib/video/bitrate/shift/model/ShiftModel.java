// Stand-in for the bitrate selection library: a bitrate curve handed out for one source.
package com.ss.android.ugc.lib.video.bitrate.shift.model;

import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;

public class ShiftModel extends BitrateCurve {
    public ShiftModel(double a, double b, double c, double d, double e) {
        super(a, b, c, d, e);
    }
}
