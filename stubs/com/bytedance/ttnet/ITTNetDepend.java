// Stand-in for the network SDK's app dependency: what the app tells the network stack.
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public interface ITTNetDepend {
    Context getContext();

    String[] getTncHosts();

    String getDefaultDomainSuffix();

    int getAppId();

    ArrayList<String> getIpList();

    String getDomainSuffix();

    String getProxyHost();

    Map<String, String> getDnsHosts();

    void setHost(String host);

    boolean isHttpDnsEnabled();

    boolean isDebugMode();

    void saveValues(Context context, Map<String, ?> map);

    int getInt(Context context, String key, int defValue);

    String getString(Context context, String key, String defValue);

    void reportNetLog(String log, JSONObject data);

    void reportEvent(Context context, String event, String label, JSONObject extraJson);

    void setExtraInfo(Context context, JSONObject data);

    void onInit();

    /** Whether the native network plugin is installed; never here. */
    default boolean b() {
        return false;
    }
}
