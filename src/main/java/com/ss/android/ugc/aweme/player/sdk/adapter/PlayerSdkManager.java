/*
 * Process-wide holder for one EventCallback: the lazily created singleton from getInstance stores
 * whatever setConfig last passed, and getConfig returns it, or null before any set.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import com.ss.android.ugc.aweme.player.sdk.api.EventCallback;

/**
 * Global manager for player sdk.
 */
public class PlayerSdkManager {

  private EventCallback config;

  private PlayerSdkManager() {
  }

  public EventCallback getConfig() {
    return config;
  }

  public static PlayerSdkManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void setConfig(EventCallback config) {
    this.config = config;
  }

  private static class InstanceHolder {

    private static final PlayerSdkManager INSTANCE = new PlayerSdkManager();

  }

}
