/*
 * Adapts a NetworkPredictorInfo to the MlModelConfig form that the model manager reads. Each
 * getter forwards to the wrapped info, and a null wrapped info makes the string getters return
 * null and isEnabled return false. NetworkSpeedManager creates one in setPredictorInfo and passes
 * it to the model manager.
 */
package com.bytedance.vcloud.speed;

import com.bytedance.vcloud.networkpredictor.NetworkPredictorInfo;
import com.ss.android.ml.MlModelConfig;

public class PredictorInfoAdapter implements MlModelConfig {
    private NetworkPredictorInfo predictor;

    @Override
    public String getModelUrl() {
        if (predictor == null) {
            return null;
        }
        return predictor.getModelUrl();
    }

    @Override
    public String getModelPath() {
        if (predictor == null) {
            return null;
        }
        return predictor.getModelPath();
    }

    @Override
    public boolean isEnabled() {
        if (predictor == null) {
            return false;
        }
        return predictor.isEnabled();
    }

    @Override
    public String getModelId() {
        if (predictor == null) {
            return null;
        }
        return predictor.getModelId();
    }

    /**
     * A null argument is accepted here and handled by each getter.
     */
    public PredictorInfoAdapter(NetworkPredictorInfo predictor) {
        this.predictor = predictor;
    }
}
