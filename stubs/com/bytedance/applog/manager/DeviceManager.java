// Stand-in for the tracker's device header: the app's and the install's ids, the custom fields and the ab versions.
package com.bytedance.applog.manager;

import android.os.Build;

import com.bytedance.applog.InitConfig;
import com.bytedance.applog.bdinstall.IBdInstallService;
import com.bytedance.bdinstall.ah;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager {
    private final ConfigManager config;
    private final IBdInstallService installService;
    private volatile String externalAbVersion;
    private volatile String userUniqueId = "";
    private final JSONObject abConfig = new JSONObject();

    public DeviceManager(ConfigManager config, IBdInstallService installService) {
        this.config = config;
        this.installService = installService;
    }

    public void setExternalAbVersion(String externalAbVersion) {
        this.externalAbVersion = externalAbVersion;
    }

    public String getAbSdkVersion() {
        return externalAbVersion;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAbConfig(String key, T defValue) {
        Object value = abConfig.opt(key);
        return value == null ? defValue : (T) value;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId == null ? "" : userUniqueId;
    }

    public JSONObject getHeader() {
        JSONObject header = new JSONObject();
        InitConfig initConfig = config.getInitConfig();
        try {
            header.put("aid", initConfig.getAid());
            header.put("channel", initConfig.getChannel());
            header.put("app_name", initConfig.getAppName());
            header.put("app_version", initConfig.getVersionName());
            header.put("version_code", initConfig.getVersionCode());
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("device_model", Build.MODEL);
            header.put("user_unique_id", userUniqueId);
            if (externalAbVersion != null) {
                header.put("ab_sdk_version", externalAbVersion);
            }
            ah info = installService.getInstallInfo();
            if (info != null) {
                header.put("device_id", info.d());
                header.put("install_id", info.a());
                header.put("openudid", info.b());
                header.put("clientudid", info.c());
            }
            for (Map.Entry<String, Object> entry : installService.getHeaderInfo().entrySet()) {
                header.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        return header;
    }

    @SuppressWarnings("unchecked")
    public <T> T getHeaderValue(String key, T defValue, Class<T> clz) {
        Object value = getHeader().opt(key);
        return clz.isInstance(value) ? (T) value : defValue;
    }
}
