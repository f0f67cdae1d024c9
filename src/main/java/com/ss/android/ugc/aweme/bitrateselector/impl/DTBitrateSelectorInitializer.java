/*
 * Hands a new DTBitrateSelectorService to ServiceManager.register under the key
 * "sim_bitrate_dt_service" when init runs.
 */
package com.ss.android.ugc.aweme.bitrateselector.impl;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;

@Keep
public class DTBitrateSelectorInitializer implements Initializer {

    @Override
    public void init() {
        // Each init call builds a fresh service instance for this key.
        ServiceManager.register("sim_bitrate_dt_service",
                new DTBitrateSelectorService());
    }
}
