// Stand-in for the network speed predictor SDK: what a speed predictor offers (speed estimates, samples, configuration).
package com.bytedance.vcloud.networkpredictor;

public interface NetworkPredictorListener {
    double getSpeed();

    double getAlternativeSpeed();

    void setPredictorEnvironment(PredictorConfig config);

    void setPredictorInfo(NetworkPredictorInfo info);

    void setAlgorithmType(int type);

    void recordSpeed(double speed, double weight, long costTime);
}
