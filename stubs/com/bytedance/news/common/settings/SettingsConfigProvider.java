// Stand-in for the settings SDK's config provider: the app's service that configures the SDK.
package com.bytedance.news.common.settings;

public interface SettingsConfigProvider {
    SettingsConfig getConfig();

    SettingsLazyConfig getLazyConfig();
}
