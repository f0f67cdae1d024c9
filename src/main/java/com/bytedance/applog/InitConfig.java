/*
 * Holds the tracker's setup values. The app id and channel are fixed by the constructor. Every
 * other value starts at a default and can be changed through setters that return this, so calls
 * chain as new InitConfig(aid, channel).setAppName(name).setVersionCode(code). Until set, appName,
 * versionName and logger are null, versionCode is 0, both switches are true and the send address
 * is UriConfig's default.
 */
package com.bytedance.applog;

import com.bytedance.bdinstall.ad;

/** What the tracker is set up with: the app's ids, where events go and how it runs. */
public class InitConfig {
    private final String aid;
    private final String channel;
    private String appName;
    private String versionName;
    private long versionCode;
    /**
     * Starts as UriConfig.createDefault(); setUriConfig replaces it exactly as given, null
     * included.
     */
    private UriConfig uriConfig = UriConfig.createDefault();
    private ILogger logger;
    /**
     * Each InitConfig gets its own new instance unless setNetworkClient swaps it.
     */
    private ad networkClient = new ad();
    /**
     * Read through autoStart(), which has no get prefix.
     */
    private boolean autoStart = true;
    private boolean handleLifeCycle = true;

    /**
     * Neither argument is checked, so a null id or channel is stored and returned as is.
     */
    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public InitConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public InitConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public InitConfig setVersionCode(long versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }

    public InitConfig setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
        return this;
    }

    public ILogger getLogger() {
        return logger;
    }

    public InitConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }

    public ad getNetworkClient() {
        return networkClient;
    }

    public InitConfig setNetworkClient(ad networkClient) {
        this.networkClient = networkClient;
        return this;
    }

    public boolean autoStart() {
        return autoStart;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public boolean isHandleLifeCycle() {
        return handleLifeCycle;
    }

    public InitConfig setHandleLifeCycle(boolean handleLifeCycle) {
        this.handleLifeCycle = handleLifeCycle;
        return this;
    }

    /** The page picker of the visual event editor; not used by this app. */
    public Object getPicker() {
        return null;
    }

    /** A hook run around device registration; not used by this app. */
    public Object getBDInstallInitHook() {
        return null;
    }
}
