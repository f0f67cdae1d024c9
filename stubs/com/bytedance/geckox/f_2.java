// Stand-in for the offline-resource SDK's global entry (plain): keeps its config and device id; no resources are checked or downloaded.
package com.bytedance.geckox;

import com.bytedance.geckox.listener.CheckUpdateListener;
import com.bytedance.geckox.settings.GlobalSettings;

public final class f_2 {
  private static final f_2 INSTANCE = new f_2();
  private static CheckUpdateListener updateListener;

  private GeckoGlobalConfig config;
  private String deviceId;
  private GlobalSettings settings;

  private f_2() {}

  public static f_2 a() {
    return INSTANCE;
  }

  /** the global update listener */
  public static void a(CheckUpdateListener listener) {
    updateListener = listener;
  }

  /** a register or a settings observer: nothing calls them back here */
  public void a(Object registerOrObserver) {
  }

  public void a(GeckoGlobalConfig config) {
    this.config = config;
  }

  public void a(String deviceId) {
    this.deviceId = deviceId;
  }

  public void a(GlobalSettings settings) {
    this.settings = settings;
  }

  /** start checking for updates: there is no update server here */
  public void i() {
  }

  /** the global settings, or null before any were set */
  public GlobalSettings h() {
    return settings;
  }
}
