// Stand-in for the network speed predictor SDK: NetworkPredictorInfo.
package com.bytedance.vcloud.networkpredictor;

public class NetworkPredictorInfo {
}
