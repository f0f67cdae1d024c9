// Stand-in for the hybrid page monitor SDK (plain): keeps the application and its config; nothing is reported.
package com.bytedance.android.monitorV2;

import android.app.Application;

public final class HybridMultiMonitor {
  private static final HybridMultiMonitor INSTANCE = new HybridMultiMonitor();

  private Application application;
  private Object config;

  private HybridMultiMonitor() {}

  public static HybridMultiMonitor getInstance() {
    return INSTANCE;
  }

  public void init(Application application) {
    this.application = application;
  }

  public Application getApplication() {
    return application;
  }

  public void setConfig(com.bytedance.android.monitorV2.setting.config.SettingConfig config) {
    this.config = config;
  }
}
