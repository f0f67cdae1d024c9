// Stand-in for the network speed predictor SDK: ISpeedCalculatorConfig.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedCalculatorConfig {
}
