// Stand-in for the on-device ML model SDK: MlModelConfig.
package com.ss.android.ml;

public interface MlModelConfig {
}
