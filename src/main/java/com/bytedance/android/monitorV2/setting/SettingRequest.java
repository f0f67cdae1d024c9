package com.bytedance.android.monitorV2.setting;

import com.bytedance.android.monitorV2.setting.model.MonitorSettings;

/**
 * Fetches the monitor settings and remembers when it last did.
 */
public interface SettingRequest {
    MonitorSettings fetchSettings();

    long getLastFetchTime();
}
