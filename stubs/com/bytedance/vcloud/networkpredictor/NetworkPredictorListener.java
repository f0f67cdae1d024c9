// Stand-in for the network speed predictor SDK: NetworkPredictorListener.
package com.bytedance.vcloud.networkpredictor;

public interface NetworkPredictorListener {
}
