// Stand-in for the network speed predictor SDK: which speed calculator to build.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedCalculatorConfig {
    default int getCalculatorType() {
        return 0;
    }
}
