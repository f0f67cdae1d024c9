/*
 * Implements Initializer with an empty init that registers no service.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;

@Keep
public class SimPlayerInitializer implements Initializer {

  @Override
  public void init() {
  }
}
