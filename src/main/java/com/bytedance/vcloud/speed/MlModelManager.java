/*
 * Holds one process-wide MlModel: the holder class creates the manager on the first getInstance
 * call, initModel replaces any earlier model, and getModel returns null until then.
 */
package com.bytedance.vcloud.speed;

import com.ss.android.ml.MlModel;
import com.ss.android.ml.MlModelConfig;

public class MlModelManager {
    private MlModel model;

    private static class SingletonHolder {
        static final MlModelManager INSTANCE = new MlModelManager();
    }

    public static MlModelManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public MlModel getModel() {
        return this.model;
    }

    public MlModel initModel(MlModelConfig config) {
        this.model = new MlModel(config);
        return this.model;
    }
}
