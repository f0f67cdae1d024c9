// Stand-in for the hybrid monitor's settings request options.
package com.bytedance.android.monitorV2.setting.model;

public class SettingConfig {
    private String fetchInterval = "0";

    public String getFetchInterval() { return fetchInterval; }

    public void setFetchInterval(String fetchInterval) { this.fetchInterval = fetchInterval; }
}
