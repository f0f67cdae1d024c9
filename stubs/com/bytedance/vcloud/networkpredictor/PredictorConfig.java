// Stand-in for the network speed predictor SDK: the environment a predictor runs in (network facts, model path, executor).
package com.bytedance.vcloud.networkpredictor;

public interface PredictorConfig {
    String getCountry();

    String getAccess();

    String getSignal();

    String getModelPath();

    Object getExecutor();

    boolean checkModel(String model, String key, String value);
}
