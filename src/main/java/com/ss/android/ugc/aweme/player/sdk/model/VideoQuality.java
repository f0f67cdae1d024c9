package com.ss.android.ugc.aweme.player.sdk.model;

import java.util.List;

/**
 * Resolution levels of a video. The level chosen for a play also carries what the bitrate
 * selection saw: the bit rates offered, the one selected, the speed and the curve parameters.
 */
public enum VideoQuality {
    Undefine, L_Standard, Standard, High, H_High, SuperHigh, ExtremelyHigh, ExtremelyHigh_50F, ExtremelyHigh_60F,
    ExtremelyHigh_120F, TwoK, TwoK_50F, TwoK_60F, TwoK_120F, FourK, FourK_50F, FourK_60F, FourK_120F, HDR, Auto;

    public List<Integer> bitrateList;
    public int selectedBitrate;
    public int speed;
    public int qualityConfig;
    public String debugInfo;
    public double curveFirstParam;
    public double curveSecondParam;
    public double curveThirdParam;
    public double curveFourthParam;
    public double curveFifthParam;
}
