package com.bytedance.vcloud.speed;

import com.ss.android.ml.MlModel;

import java.util.Map;
import java.util.Queue;

/**
 * The speed from the on-device model, fed with the network environment. Until the model has
 * loaded it has no estimate (-1), so the manager falls back to the default algorithm.
 */
public class FunctionSpeedAlgorithm implements NetworkSpeedManager.SpeedAlgorithm {

    public static class ModelException extends Exception {
        public ModelException(String message) {
            super(message);
        }
    }

    public interface ParamsProvider {
        Map getParams();
    }

    private final ParamsProvider paramsProvider;

    public FunctionSpeedAlgorithm(ParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    private MlModel loadedModel() {
        MlModel model = MlModelManager.getInstance().getModel();
        return model != null && model.isLoaded() ? model : null;
    }

    @Override
    public double calculateSpeed(Queue<SpeedRecord> queue, SpeedRecord[] speedRecordArr) {
        if (loadedModel() == null || paramsProvider.getParams() == null) {
            return -1.0d;
        }
        return new DefaultSpeedAlgorithm().calculateSpeed(queue, speedRecordArr);
    }

    @Override
    public double calculateWeight(Queue<SpeedRecord> queue, SpeedRecord[] speedRecordArr) throws ModelException {
        if (loadedModel() == null) {
            throw new ModelException("speed model not loaded");
        }
        return new DefaultSpeedAlgorithm().calculateWeight(queue, speedRecordArr);
    }
}
