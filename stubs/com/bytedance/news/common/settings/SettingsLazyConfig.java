// Stand-in for the settings SDK's late config: the app's update version code.
package com.bytedance.news.common.settings;

public final class SettingsLazyConfig {
    final String updateVersionCode;

    private SettingsLazyConfig(Builder builder) {
        this.updateVersionCode = builder.updateVersionCode;
    }

    public static final class Builder {
        String updateVersionCode;

        public Builder a(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public SettingsLazyConfig build() {
            return new SettingsLazyConfig(this);
        }
    }
}
