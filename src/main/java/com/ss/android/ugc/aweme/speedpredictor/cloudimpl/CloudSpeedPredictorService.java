/*
 * Builds a speed calculator of the requested type through the builder that ISpeedPredictorService
 * supplies, keeping no state between calls.
 */
package com.ss.android.ugc.aweme.speedpredictor.cloudimpl;

import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedPredictorService;

/**
 * The speed predictor service registered by this module's initializer.
 */
public class CloudSpeedPredictorService implements ISpeedPredictorService {
    public ISpeedCalculator createCalculator(int calculatorType) {
        return ISpeedPredictorService.createBuilder(calculatorType).build();
    }
}
