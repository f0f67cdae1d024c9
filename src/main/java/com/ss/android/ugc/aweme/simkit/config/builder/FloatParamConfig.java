/*
 * Holds four optional float parameters for the holder; -1 marks a value as unset, and unset values
 * are skipped.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

public class FloatParamConfig {

    private SimKitConfigHolder holder;

    public FloatParamConfig(SimKitConfigHolder holder) {
        this.holder = holder;
    }

    float value29 = -1.0f;
    float value30 = -1.0f;
    float value32 = -1.0f;
    float value31 = -1.0f;
}
