// Stand-in for the device register: gives this install a device id and an install id once, kept in SharedPreferences.
package com.bytedance.bdinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

public class InstallManager {
    private static final String PREFS = "bdinstall_ids";
    private static volatile ah sInstallInfo;
    private static volatile boolean sNewUser;

    /** Registers this install on first use and returns its ids. */
    public static synchronized ah register(Context context) {
        if (sInstallInfo != null) {
            return sInstallInfo;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String did = sp.getString("device_id", null);
        if (did == null) {
            sNewUser = true;
            Random random = new Random();
            sp.edit()
                    .putString("device_id", String.valueOf(1_000_000_000L + (random.nextLong() & 0xFFFFFFFFFL)))
                    .putString("install_id", String.valueOf(1_000_000_000L + (random.nextLong() & 0xFFFFFFFFFL)))
                    .putString("openudid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("clientudid", UUID.randomUUID().toString())
                    .putString("ssid", UUID.randomUUID().toString())
                    .apply();
        }
        sInstallInfo = new ah(sp.getString("device_id", ""), sp.getString("install_id", ""),
                sp.getString("openudid", ""), sp.getString("clientudid", ""), sp.getString("ssid", ""));
        return sInstallInfo;
    }

    /** True when this run gave the install its ids. */
    public static boolean isNewUser() {
        return sNewUser;
    }

    public static ah getInstallInfo() {
        return sInstallInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        ah info = sInstallInfo;
        return info == null ? null : new DeviceInfo(info.d(), info.a());
    }
}
