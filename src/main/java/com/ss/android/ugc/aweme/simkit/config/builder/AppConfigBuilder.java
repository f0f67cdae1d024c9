/*
 * Collects app identity values (id, channel, device id and version) for a SimKitConfigHolder
 * through chained setters. The holder's app config view reads these fields each time it is
 * queried.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

public class AppConfigBuilder {

    private SimKitConfigHolder holder;

    /**
     * Any setter left uncalled keeps its default here: id 0 and empty strings.
     */
    int appId = 0;
    String channel = "";
    String deviceId = "";
    String appVersion = "";
    boolean enabled = false;

    /**
     * Stores this builder back into the holder and returns the holder, so configuration can
     * continue chaining from there.
     */
    public SimKitConfigHolder build() {
        return holder.setAppConfig(this);
    }

    AppConfigBuilder(SimKitConfigHolder holder) {
        this.holder = holder;
    }

    public AppConfigBuilder setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public AppConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AppConfigBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public AppConfigBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }
}
