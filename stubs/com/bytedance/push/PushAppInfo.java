// Stand-in for the push SDK's app info.
package com.bytedance.push;

public class PushAppInfo {
    private int aid;
    private String appName;
    private String channel;
    private int versionCode;
    private String versionName;
    private int updateVersionCode;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public int getAid() {
        return aid;
    }
}
