// Stand-in for the settings SDK's config: context, request service, debug host, AB version setter.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.a_2;
import com.bytedance.news.common.settings.api.c_2;
import com.bytedance.news.common.settings.api.e;

public final class SettingsConfig {
    final Context context;
    final a_2 requestService;
    final e debugHost;
    final c_2 abVersionSetter;
    final boolean abEnable;
    final String updateVersionCode;

    private SettingsConfig(Builder builder) {
        this.context = builder.context;
        this.requestService = builder.requestService;
        this.debugHost = builder.debugHost;
        this.abVersionSetter = builder.abVersionSetter;
        this.abEnable = builder.abEnable;
        this.updateVersionCode = builder.updateVersionCode;
    }

    public static final class Builder {
        Context context;
        a_2 requestService;
        e debugHost;
        c_2 abVersionSetter;
        boolean abEnable;
        String updateVersionCode;

        public Builder a(Context context) {
            this.context = context;
            return this;
        }

        public Builder a(a_2 requestService) {
            this.requestService = requestService;
            return this;
        }

        public Builder a(e debugHost) {
            this.debugHost = debugHost;
            return this;
        }

        public Builder a(c_2 abVersionSetter) {
            this.abVersionSetter = abVersionSetter;
            return this;
        }

        public Builder a(boolean abEnable) {
            this.abEnable = abEnable;
            return this;
        }

        public Builder a(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }
}
