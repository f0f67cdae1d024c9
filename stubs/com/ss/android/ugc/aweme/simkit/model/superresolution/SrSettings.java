// Stand-in for the simkit player SDK: the super-resolution settings of bitrate selection, with curves by SR score.
package com.ss.android.ugc.aweme.simkit.model.superresolution;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.BitrateCurve;

import java.util.List;

public class SrSettings {
    @SerializedName("enable_sr_with_266")
    public boolean enableSrWith266;
    @SerializedName("enable_sr_bitrate_curve")
    public boolean enableSrBitrateCurve;
    @SerializedName("report_sr_select")
    public boolean reportSrSelect;
    @SerializedName("sr_bitrate_curve_lowest_quality")
    public int srBitrateCurveLowestQuality;
    @SerializedName("sr_bitrate_curve_fps_threshold")
    public int srBitrateCurveFpsThreshold;
    @SerializedName("sr_bitrate_curve_without_1080")
    public boolean srBitrateCurveWithout1080;
    /** Curves by minimum SR score. */
    @SerializedName("sr_curves")
    public List<ScoreCurve> srCurves;

    public static class ScoreCurve {
        @SerializedName("min_score")
        public float minScore;
        @SerializedName("curve")
        public BitrateCurve curve;
    }

    /** The curve of the highest minimum score that score reaches, or null. */
    public static BitrateCurve findSrCurve(SrSettings settings, float score) {
        if (settings == null || settings.srCurves == null) {
            return null;
        }
        ScoreCurve found = null;
        for (ScoreCurve candidate : settings.srCurves) {
            if (candidate != null && candidate.minScore <= score && (found == null || candidate.minScore > found.minScore)) {
                found = candidate;
            }
        }
        return found == null ? null : found.curve;
    }
}
