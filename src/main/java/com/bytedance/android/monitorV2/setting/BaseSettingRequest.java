/*
 * Supplies monitor settings from a server response or, failing that, from the raw JSON last cached
 * in MonitorStorage. parseResponse stores each successful response string and, when a fetch
 * interval is configured, a fetch timestamp. fetchSettings reads both back without any network
 * step.
 */
package com.bytedance.android.monitorV2.setting;

import android.text.TextUtils;

import com.bytedance.android.monitorV2.storage.MonitorStorage;
import com.bytedance.android.monitorV2.log.MonitorLogger;
import com.bytedance.android.monitorV2.util.JsonUtils;
import com.bytedance.android.monitorV2.util.SettingJsonParser;
import com.bytedance.android.monitorV2.setting.model.MonitorSettings;
import com.bytedance.android.monitorV2.setting.model.SettingConfig;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSettingRequest implements SettingRequest {

    protected String tag = "ISettingRequestService";
    protected SettingConfig config;
    /**
     * Seconds since the epoch, from currentTimeMillis / 1000; 0 until a timestamp is recorded or
     * loaded.
     */
    private long lastFetchTime = 0;

    @Override
    public long getLastFetchTime() {
        return lastFetchTime;
    }


    @Override
    public MonitorSettings fetchSettings() {
        String response = MonitorStorage.getString("monitor_setting_response", "");
        // Read before the empty check, so the timestamp is refreshed even when no cached response
        // exists.
        lastFetchTime = MonitorStorage.getLong("monitor_setting_response_fetch_time", 0);
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        return SettingJsonParser.parse(response);
    }

    protected BaseSettingRequest(SettingConfig config) {
        this.config = config;
    }

    /**
     * 解析请求结果，失败时回退到本地缓存的配置
     */
    protected MonitorSettings parseResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            boolean success = isSuccess(responseObject);
            if (success) {
                MonitorLogger.log(tag, "monitor setting request: succeeded");

                MonitorSettings monitorSettings = SettingJsonParser.parse(response);

                // The raw string is cached rather than the parsed object, so fetchSettings and the
                // failure paths parse it again.
                MonitorStorage.putString("monitor_setting_response", response);

                String fetchInterval = config.getFetchInterval();
                // An empty or "0" interval turns timing off and no timestamp is written; "3600",
                // for example, enables it.
                boolean fetchIntervalEnable = !(TextUtils.isEmpty(fetchInterval) || "0".equals(fetchInterval));
                if (fetchIntervalEnable) {
                    lastFetchTime = System.currentTimeMillis() / 1000;
                    MonitorStorage.putLong("monitor_setting_response_fetch_time", lastFetchTime);
                }
                return monitorSettings;

            } else {
                // A non-200 errno falls back to the last cached successful response.
                MonitorLogger.log(tag, "monitor setting request: failed, checking sp...");
                String settingString = MonitorStorage.getString("monitor_setting_response", "");
                if (!StringUtils.isEmpty(settingString)) {
                    return SettingJsonParser.parse(settingString);
                }
            }

        } catch (JSONException e) {
            // Malformed JSON takes the same cache fallback as a rejected response.
            e.printStackTrace();
            MonitorLogger.log(tag, "monitor setting request: failed, checking sp...");
            String settingString = MonitorStorage.getString("monitor_setting_response", "");
            if (!StringUtils.isEmpty(settingString)) {
                return SettingJsonParser.parse(settingString);
            }
        }
        // Null means there is neither a usable response nor a cached one.
        return null;
    }


    /**
     * Success requires errno to equal exactly 200.
     */
    private static boolean isSuccess(JSONObject json) {
        return json != null
                && JsonUtils.getInt(json,"errno") == 200;
    }
}
