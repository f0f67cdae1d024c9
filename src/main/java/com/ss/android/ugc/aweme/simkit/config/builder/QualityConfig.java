/*
 * Holds quality and SR settings for the holder. The constructor fills srSettings with preset
 * defaults, and the holder applies the quality options to the player model only while srSettings
 * is non-null.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.simkit.model.sr.SrSettings;

import java.util.Map;

public class QualityConfig {

    private SimKitConfigHolder holder;

    QualityConfig(SimKitConfigHolder holder) {
        this.holder = holder;
        srSettings = buildQualityModel();
    }

    boolean srEnabled = true;
    boolean srFlag = false;
    int maxHeight = 720;
    int maxWidth = 1440;
    int value45;
    int value66 = 1;
    @Nullable
    SrSettings srSettings;


    /**
     * Builds a new SrSettings on each call. It sets ratios from 0.19 to 1, a max limit of 3600 and
     * a min limit of 0 for each of the 360, 480, 540 and 720 keys, and marks it enabled, adaptive
     * and non-strict with mode 1.
     */
    public SrSettings buildQualityModel() {
        SrSettings model = new SrSettings();
        model.lowRatio = 0.19f;
        model.highRatio = 1f;
        model.maxLimits.put(360, 3600L);
        model.maxLimits.put(480, 3600L);
        model.maxLimits.put(540, 3600L);
        model.maxLimits.put(720, 3600L);
        model.minLimits.put(360, 0L);
        model.minLimits.put(480, 0L);
        model.minLimits.put(540, 0L);
        model.minLimits.put(720, 0L);
        model.enabled = true;
        model.strict = false;
        model.adaptive = true;
        model.mode = 1;
        return model;
    }
}
