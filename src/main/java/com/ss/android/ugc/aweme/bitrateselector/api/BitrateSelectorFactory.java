/*
 * Maps a selector type number to a factory service looked up by class name in the PlayKit
 * registry; callers then call build() on it to get a BitrateSelector.
 */
package com.ss.android.ugc.aweme.bitrateselector.api;

import com.ss.android.ugc.aweme.playkit.common.PlayKitRegistry;

public interface BitrateSelectorFactory {

  BitrateSelector build();

  static BitrateSelectorFactory create(int selectorType) {
    BitrateSelectorFactory factory = null;
    switch (selectorType) {
      case 1:
        factory = (BitrateSelectorFactory) PlayKitRegistry.getService(
            "com.ss.android.ugc.aweme.bitrateselector.impl.DTBitrateSelectorServiceImpl");
        break;
      case 2:
        factory = (BitrateSelectorFactory) PlayKitRegistry.getService(
            "com.ss.android.ugc.aweme.bitrateselector.impl.simbitrateselecotr_impl_cloud.CloudBitrateSelectorServiceImpl");
        break;
    }
    return factory;
  }
}
