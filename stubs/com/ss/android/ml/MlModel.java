// Stand-in for the on-device ML model SDK: MlModel.
package com.ss.android.ml;

public class MlModel {
}
