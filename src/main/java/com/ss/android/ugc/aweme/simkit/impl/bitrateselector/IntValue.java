/*
 * Resolves the rate settings on every call by reading simkit's current config. It prefers the
 * config's rate settings, then its fallback settings, then one default instance made with this
 * singleton.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.aweme.simkit.SimKitService;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;

/**
 * Hands the bitrate selectors their rate settings: the host's, else the host's fallback, else
 * the defaults.
 */
public class IntValue {
    private static final IntValue INSTANCE = new IntValue();
    /**
     * Created once, so every call without host settings returns this same object.
     */
    private final RateSettingsResponse defaults = new RateSettingsResponse();

    public static IntValue getInstance() {
        return INSTANCE;
    }

    public RateSettingsResponse getRateSettings() {
        // A missing simkit config or common config goes straight to the defaults.
        ICommonConfig config = SimKitService.getInstance().getConfig() == null ? null
                : SimKitService.getInstance().getConfig().getCommonConfig();
        if (config != null) {
            if (config.getRateSettings() != null) {
                return config.getRateSettings();
            }
            if (config.getFallbackRateSettings() != null) {
                return config.getFallbackRateSettings();
            }
        }
        return defaults;
    }
}
