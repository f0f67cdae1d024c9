// Stand-in for the network SDK's native-stack adapter: the app's answers about itself (defaults here).
package com.bytedance.ttnet.b;

public abstract class a_2 {
    public String getAppId() { return ""; }
    public String getChannel() { return ""; }
    public boolean loggerDebug() { return false; }
    public void onEffectiveConnectionTypeChanged(int newConnectionType) { }
    public String getVersionCode() { return ""; }
    public String getAppName() { return ""; }
    public String getDeviceId() { return ""; }
    public String getUpdateVersionCode() { return ""; }
    public String getManifestVersionCode() { return ""; }
    public String getBypassBOEJSON() { return ""; }
    public boolean isBOEProxyEnabled() { return false; }
    public void sendAppMonitorEvent(String logContent, String logType) { }
    public String getVersionName() { return ""; }
    public String getUserId() { return ""; }
}
