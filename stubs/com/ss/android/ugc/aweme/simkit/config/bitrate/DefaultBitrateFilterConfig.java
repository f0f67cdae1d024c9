// Stand-in for the simkit player SDK: the dimension bitrate filter config's defaults (off).
package com.ss.android.ugc.aweme.simkit.config.bitrate;

import com.ss.android.ugc.aweme.playerkit.configpicker.DimensionConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;

public class DefaultBitrateFilterConfig implements IDimensionBitrateFilterConfig {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public DimensionConfig getConfig() {
        return null;
    }
}
