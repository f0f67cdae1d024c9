// Stand-in for the on-device ML model SDK: where a model comes from and whether it is on.
package com.ss.android.ml;

public interface MlModelConfig {
    String getModelUrl();

    String getModelPath();

    boolean isEnabled();

    String getModelId();
}
