// Stand-in for the hybrid monitor's settings: the app's ids and where reports go.
package com.bytedance.android.monitorV2.setting.config;

public class SettingConfig {
    public final String aid;
    public final String reportHost;
    public final String deviceId;
    public final String installId;
    public final String channel;
    public final String versionCode;
    public final String updateVersionCode;
    public final String region;
    public final String language;

    private SettingConfig(Builder b) {
        aid = b.aid;
        reportHost = b.reportHost;
        deviceId = b.deviceId;
        installId = b.installId;
        channel = b.channel;
        versionCode = b.versionCode;
        updateVersionCode = b.updateVersionCode;
        region = b.region;
        language = b.language;
    }

    public static class Builder {
        private String aid;
        private String reportHost;
        private String deviceId;
        private String installId;
        private String channel;
        private String versionCode;
        private String updateVersionCode;
        private String region;
        private String language;

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setReportHost(String reportHost) {
            this.reportHost = reportHost;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setUpdateVersionCode(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public SettingConfig build() {
            return new SettingConfig(this);
        }
    }
}
