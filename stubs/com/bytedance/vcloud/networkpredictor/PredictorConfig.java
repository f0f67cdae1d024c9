// Stand-in for the network speed predictor SDK: PredictorConfig.
package com.bytedance.vcloud.networkpredictor;

public class PredictorConfig {
}
