// Stand-in for the A/B test SDK's value cache: no experiment or settings values are cached in the stand-in.
package com.bytedance.ies.abmock.datacenter;

public final class DataCenterCache {
  private static final DataCenterCache INSTANCE = new DataCenterCache();

  private DataCenterCache() {}

  public static DataCenterCache getInstance() {
    return INSTANCE;
  }

  /** Whether a value for the key is cached, among experiments (ab) or settings. */
  public boolean hasCachedValue(String key, boolean ab) {
    return false;
  }
}
