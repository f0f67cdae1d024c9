// Stand-in for the plugin host's install-state store: keeps plugin install states and the host version in SharedPreferences.
package com.bytedance.mira.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mira.MiraFacade;

public class InstallStateStore {
    private static final InstallStateStore INSTANCE = new InstallStateStore();
    private static final String KEY_VERSION = "host_update_version_code";

    public static InstallStateStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MiraFacade.getAppContext().getSharedPreferences("mira_install_state", Context.MODE_PRIVATE);
    }

    /** Whether the host was updated over an older install; the host here is never updated in place. */
    public boolean isAppUpdated() {
        return false;
    }

    public boolean shouldUpdatePlugins(int updateVersionCode) {
        return prefs().getInt(KEY_VERSION, -1) != updateVersionCode;
    }

    public boolean shouldRecover() {
        return false;
    }

    public void saveVersionCode(int updateVersionCode) {
        prefs().edit().putInt(KEY_VERSION, updateVersionCode).apply();
    }

    /** Install states are only changed in this process, so there is nothing to watch. */
    public void watchInstallState() {
    }

    public void markDeleted(String packageName) {
        prefs().edit().putBoolean("deleted_" + packageName, true).apply();
    }

    public int getInstallState(String packageName) {
        return prefs().getInt("state_" + packageName, 0);
    }

    public int getInstalledVersion(String packageName) {
        return prefs().getInt("version_" + packageName, 0);
    }

    public void saveInstallState(String packageName, int state, int version) {
        prefs().edit().putInt("state_" + packageName, state).putInt("version_" + packageName, version).apply();
    }
}
