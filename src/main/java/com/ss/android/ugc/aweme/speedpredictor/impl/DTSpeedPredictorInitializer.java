/*
 * Registers a new DTSpeedPredictorService with ServiceManager under
 * "sim_speed_predictor_dt_service" on init.
 */
package com.ss.android.ugc.aweme.speedpredictor.impl;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;

@Keep
public class DTSpeedPredictorInitializer implements Initializer {

    @Override
    public void init() {
        ServiceManager.register("sim_speed_predictor_dt_service",
                new DTSpeedPredictorService());
    }
}
