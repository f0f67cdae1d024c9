package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.bitrateselector.api.BitrateUrlProvider;

/**
 * Whether the host's bitrate selection is on, and the curve provider it brings.
 */
public interface IBitrateSelectorConfig {
    default boolean isEnabled() {
        return false;
    }

    default BitrateUrlProvider getBitrateUrlProvider() {
        return null;
    }
}
