// Stand-in for the network speed predictor SDK: ISpeedPredictorService.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedPredictorService {
}
