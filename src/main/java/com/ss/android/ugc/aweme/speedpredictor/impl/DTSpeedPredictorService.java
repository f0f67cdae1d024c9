/*
 * Builds a speed calculator of the requested type through the builder from ISpeedPredictorService,
 * and keeps no state between calls.
 */
package com.ss.android.ugc.aweme.speedpredictor.impl;

import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedPredictorService;

/**
 * The speed predictor service registered by this module's initializer.
 */
public class DTSpeedPredictorService implements ISpeedPredictorService {
    public ISpeedCalculator createCalculator(int calculatorType) {
        return ISpeedPredictorService.createBuilder(calculatorType).build();
    }
}
