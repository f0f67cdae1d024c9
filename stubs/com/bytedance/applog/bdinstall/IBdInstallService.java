// Stand-in for the tracker's device-register service.
package com.bytedance.applog.bdinstall;

import android.accounts.Account;
import android.content.Context;

import com.bytedance.bdinstall.ah;
import com.bytedance.bdinstall.g.d_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface IBdInstallService {
    /** Registers the install when it has no ids yet. */
    ah start(Context context, Map<String, String> appParams);

    ah getInstallInfo();

    boolean isNewUserAvailable();

    boolean isNewUserMode(Context context);

    boolean manualActivate();

    d_2 newUserMode(Context context);

    void setNewUserMode(Context context, boolean open);

    void setAccount(Account account);

    void setHeaderInfo(HashMap<String, Object> customInfo);

    void removeHeaderInfo(String key);

    Map<String, Object> getHeaderInfo();

    void setAppTrack(Context context, JSONObject track);

    void setUserAgent(Context context, String userAgent);
}
