// Stand-in for the tracker's device register: ids come from the local InstallManager; custom header fields are kept.
package com.bytedance.applog.bdinstall;

import android.accounts.Account;
import android.content.Context;

import com.bytedance.applog.util.DataObserverHolder;
import com.bytedance.bdinstall.InstallManager;
import com.bytedance.bdinstall.ah;
import com.bytedance.bdinstall.g.d_2;
import com.bytedance.bdinstall.i_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BdInstallImpl implements IBdInstallService {
    private final Map<String, Object> headerInfo = new ConcurrentHashMap<>();
    private volatile boolean newUserMode;
    private volatile String userAgent;
    private volatile JSONObject appTrack;

    @Override
    public ah start(Context context, Map<String, String> appParams) {
        i_2.a(appParams);
        ah info = InstallManager.register(context);
        DataObserverHolder.getInstance().onIdLoaded(info.d(), info.a(), info.e());
        return info;
    }

    @Override
    public ah getInstallInfo() {
        return InstallManager.getInstallInfo();
    }

    @Override
    public boolean isNewUserAvailable() {
        return false;
    }

    @Override
    public boolean isNewUserMode(Context context) {
        return newUserMode;
    }

    @Override
    public boolean manualActivate() {
        return InstallManager.getInstallInfo() != null;
    }

    @Override
    public d_2 newUserMode(Context context) {
        return new d_2(newUserMode);
    }

    @Override
    public void setNewUserMode(Context context, boolean open) {
        newUserMode = open;
    }

    @Override
    public void setAccount(Account account) {
    }

    @Override
    public void setHeaderInfo(HashMap<String, Object> customInfo) {
        if (customInfo == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : customInfo.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                headerInfo.remove(entry.getKey());
            } else {
                headerInfo.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void removeHeaderInfo(String key) {
        headerInfo.remove(key);
    }

    @Override
    public Map<String, Object> getHeaderInfo() {
        return new HashMap<>(headerInfo);
    }

    @Override
    public void setAppTrack(Context context, JSONObject track) {
        appTrack = track;
    }

    @Override
    public void setUserAgent(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
