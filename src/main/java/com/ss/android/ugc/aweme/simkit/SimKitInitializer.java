/*
 * Registers the SimKitServiceProvider singleton with ServiceManager under "sim_kit", but only
 * through the init overload that takes a Context.
 */
package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;

@Keep
public class SimKitInitializer implements Initializer {
  /**
   * Left empty, so calling this overload registers nothing.
   */
  @Override
  public void init() {

  }

  @Override
  public void init(Context context) {
    ServiceManager.register("sim_kit", SimKitServiceProvider.getInstance());
  }
}
