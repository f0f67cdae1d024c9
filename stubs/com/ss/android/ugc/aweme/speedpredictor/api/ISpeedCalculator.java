// Stand-in for the network speed predictor SDK: ISpeedCalculator.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedCalculator {
}
