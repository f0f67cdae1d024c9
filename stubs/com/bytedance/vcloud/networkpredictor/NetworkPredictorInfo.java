// Stand-in for the network speed predictor SDK: where a predictor's model is and whether it is on.
package com.bytedance.vcloud.networkpredictor;

public interface NetworkPredictorInfo {
    String getModelUrl();

    String getModelPath();

    boolean isEnabled();

    String getModelId();
}
