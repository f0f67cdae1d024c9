// Stand-in for the offline-resource SDK's global config (plain): keeps what it is given.
package com.bytedance.geckox;

import android.content.Context;

public class GeckoGlobalConfig {
  public enum ENVType { PROD, DEV, BOE }

  public final Context context;
  public final String host;
  public final String appVersion;
  public final String region;
  public final ENVType env;
  public final Long appId;
  public final String deviceId;

  private GeckoGlobalConfig(Builder b) {
    context = b.context;
    host = b.host;
    appVersion = b.appVersion;
    region = b.region;
    env = b.env;
    appId = b.appId;
    deviceId = b.deviceId;
  }

  public static class Builder {
    final Context context;
    String host;
    String appVersion;
    String region;
    ENVType env = ENVType.PROD;
    Long appId;
    String deviceId;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder netStack(Object netStack) { return this; }
    public Builder statisticMonitor(com.bytedance.geckox.statistic.a_2 monitor) { return this; }
    public Builder host(String host) { this.host = host; return this; }
    public Builder appVersion(String appVersion) { this.appVersion = appVersion; return this; }
    public Builder region(String region) { this.region = region; return this; }
    public Builder env(ENVType env) { this.env = env; return this; }
    public Builder appId(Long appId) { this.appId = appId; return this; }
    public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
    public Builder monitorConfig(Object monitorConfig) { return this; }

    public GeckoGlobalConfig build() {
      return new GeckoGlobalConfig(this);
    }
  }
}
