/*
 * Registers a new CloudSpeedPredictorService with ServiceManager under
 * "sim_speed_predictor_cloud_service" whenever init is called.
 */
package com.ss.android.ugc.aweme.speedpredictor.cloudimpl;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;

@Keep
public class CloudSpeedPredictorInitializer implements Initializer {

    @Override
    public void init() {
        // This key differs from the one DTSpeedPredictorInitializer uses,
        // "sim_speed_predictor_dt_service".
        ServiceManager.register("sim_speed_predictor_cloud_service",
                new CloudSpeedPredictorService());
    }
}
