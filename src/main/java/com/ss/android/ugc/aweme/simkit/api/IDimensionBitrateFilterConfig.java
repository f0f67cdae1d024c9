/*
 * Same shape as the curve config: an enabled flag plus a DimensionConfig.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.playerkit.configpicker.DimensionConfig;

public interface IDimensionBitrateFilterConfig {
    boolean isEnabled();

    DimensionConfig getConfig();
}
