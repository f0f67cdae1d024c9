// Stand-in for the player kit SDK: facts about the host app that the player reports carry.
package com.ss.android.ugc.playerkit.simapicommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public interface IAppConfig {
    default boolean isDebug() {
        return false;
    }

    default int getAppId() {
        return 0;
    }

    default String getAppVersion() {
        return "";
    }

    default int getUpdateVersionCode() {
        return 0;
    }

    /** -1 unknown or offline, 1 wifi, 2 mobile, 0 other. */
    default int getNetworkType(Context context) {
        Context c = context != null ? context : SimApiCommon.getContext();
        if (c == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    default String getChannel() {
        return "";
    }

    default String getDeviceId() {
        return "";
    }

    default boolean isEnableFeature() {
        return false;
    }
}
