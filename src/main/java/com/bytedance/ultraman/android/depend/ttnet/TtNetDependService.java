/*
 * Supplies the network library's ITTNetDepend callbacks: fixed host lists and domain suffixes, an
 * app id parsed from AppInfo, a key-value store on the tt_net_sp preferences, and event reporting
 * passed on to the IBdtrackerService found through ServiceManager. Each method that calls
 * PatchProxy.proxy returns the proxy's result, or returns at once, when the proxy reports
 * isSupported, and runs its own body only otherwise. Values written by saveValues are read back by
 * getInt and getString from the same preferences object, whatever Context those calls pass.
 */
package com.bytedance.ultraman.android.depend.ttnet;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.ITTNetDepend;
import com.bytedance.ultraman.app.AppInfo;
import com.bytedance.ultraman.app.MivezoApplication;
import com.bytedance.ultraman.applog.IBdtrackerService;
import com.bytedance.mivezo.log.LogUtils;
import com.bytedance.ultraman.storage.SharedPrefsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtNetDependService implements ITTNetDepend {
    /**
     * Passed to every PatchProxy.proxy call in this class, each of which also passes its own
     * distinct int.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built at construction through getContext(), so MivezoApplication.application must already
     * be set, as attachBaseContext does.
     */
    private SharedPreferences prefs = new SharedPrefsWrapper(getContext(), "tt_net_sp", 1);

    @Override
    public Context getContext() {
        return MivezoApplication.application;
    }

    @Override
    public String[] getTncHosts() {
        return new String[]{"tnc1.example", "tnc2.example", "tnc3.example"};
    }

    @Override
    public String getDefaultDomainSuffix() {
        return ".api.example";
    }

    @Override
    public int getAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453);
        // Parses the aid string from AppInfo, so an aid that is null or not a plain decimal
        // integer throws NumberFormatException; for example "1234" gives 1234.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Integer.parseInt(AppInfo.getInstatnce().getAid());
    }

    @Override
    public ArrayList<String> getIpList() {
        return null;
    }

    @Override
    public String getDomainSuffix() {
        return ".api.example";
    }

    @Override
    public String getProxyHost() {
        return null;
    }

    @Override
    public Map<String, String> getDnsHosts() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 459);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Keys httpdns and netlog are each put twice and HashMap keeps the later value, so the map
        // returned holds three entries: httpdns.example, netlog.example and the boe suffix.
        HashMap hashMap = new HashMap();
        hashMap.put("httpdns", "203.0.113.1");
        hashMap.put("netlog", "netlog-sg.example");
        hashMap.put("httpdns", "httpdns.example");
        hashMap.put("netlog", "netlog.example");
        hashMap.put("boe", ".boe-gateway.example");
        return hashMap;
    }

    @Override
    public void setHost(String host) {
    }

    @Override
    public boolean isHttpDnsEnabled() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public void saveValues(Context context, Map<String, ?> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false, 458);
        if (proxy.isSupported) {
            return;
        }
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            // A null map commits nothing; values of any type other than Integer, Long, Float,
            // Boolean or String, such as Double, are skipped without notice.
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        edit.putInt(entry.getKey(), ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        edit.putLong(entry.getKey(), ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        edit.putFloat(entry.getKey(), ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
                    } else if (value instanceof String) {
                        edit.putString(entry.getKey(), (String) value);
                    }
                }
                // Entries go through one editor and are committed once after the loop; any
                // Throwable raised here or in the loop is caught and dropped, so the caller gets
                // no sign of failure.
                edit.commit();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public int getInt(Context context, String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, this, changeQuickRedirect, false, 454);
        // The context argument is ignored; the read goes to the prefs field, which under the
        // SharedPreferences contract yields defValue when the key is missing.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.prefs.getInt(key, defValue);
    }

    @Override
    public String getString(Context context, String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defValue}, this, changeQuickRedirect, false, 456);
        // Same store and same ignored context argument as getInt.
        return proxy.isSupported ? (String) proxy.result : this.prefs.getString(key, defValue);
    }

    @Override
    public void reportNetLog(String log, JSONObject data) {
    }

    @Override
    public void reportEvent(Context context, String event, String label, JSONObject extraJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, event, label, extraJson}, this, changeQuickRedirect, false, 460);
        if (proxy.isSupported) {
            return;
        }
        // With no registered tracker service the event is dropped and only a warning is logged.
        IBdtrackerService trackerService = ServiceManager.getService(IBdtrackerService.class);
        if (trackerService != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("labelName", label);
                // org.json removes a key when put is given null, so a null label or extraJson
                // leaves that field out of params; on a JSONException the trace is printed and the
                // event is not sent.
                params.put("extraJson", extraJson);
                trackerService.onEventV3(event, params);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        LogUtils.warn("TTNetDependService", "IBdtrackerService not found");
    }

    @Override
    public void setExtraInfo(Context context, JSONObject data) {
    }

    @Override
    public void onInit() {
    }
}
