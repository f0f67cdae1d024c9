// Stand-in for the simkit player SDK: the rate settings the bitrate selectors are built from (curves, gear group, gear and bandwidth sets).
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;

import java.util.List;

public class RateSettingsResponse {
    @SerializedName("auto_bitrate_set")
    BitrateCurve autoBitrateSet = new BitrateCurve();
    @SerializedName("high_bitrate_curve")
    BitrateCurve highBitrateCurve = new BitrateCurve(0, 1.0, 0, 0, 0);
    @SerializedName("low_qlty_curv")
    BitrateCurve lowQltyCurv = new BitrateCurve(0, 0.5, 0, 0, 0);
    @SerializedName("adaptive_gear_group")
    String adaptiveGearGroup;
    @SerializedName("gear_set")
    List<String> gearSet;
    @SerializedName("bandwidth_set")
    List<Integer> bandwidthSet;

    public BitrateCurve getAutoBitrateSet() { return autoBitrateSet; }
    public BitrateCurve getHighBitrateCurve() { return highBitrateCurve; }
    public BitrateCurve getLowQltyCurv() { return lowQltyCurv; }
    public String getAdaptiveGearGroup() { return adaptiveGearGroup; }
    public List<String> getGearSet() { return gearSet; }
    public List<Integer> getBandwidthSet() { return bandwidthSet; }
}
