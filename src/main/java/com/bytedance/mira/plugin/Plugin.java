/*
 * Each field is read from one JSON object, and a missing key falls back to 0, false, or null for
 * the strings given a null fallback. The host and client maximums default to Integer.MAX_VALUE, so
 * an absent upper bound excludes no version. readInstallState loads the saved status and installed
 * version from InstallStateStore, and isInstallValid judges them against the update flags.
 * resetInstallState clears both values in the store and in memory. setStatus writes status and
 * lifeCycle together; those volatile fields and the atomic pending counter can be read from other
 * threads.
 */
package com.bytedance.mira.plugin;

import android.text.TextUtils;

import com.bytedance.mira.core.InstallStateStore;
import com.bytedance.mira.log.MiraLog;
import com.bytedance.mira.util.PluginPathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One plugin that the host knows, as declared in assets/plugins.json, with its install state.
 * Status and lifeCycle: 0 none, 1 pending, 2 installing, 3 install failed, 4 installed, 5 resolving,
 * 6 resolve failed, 7 resolved, 8 active.
 */
public class Plugin {
    public String packageName;
    public int version;
    public int type;
    public int minHostVersion;
    public int maxHostVersion;
    public int internalPluginVersion;
    public boolean internalAsSo;
    public boolean disabledInDebug;
    public boolean shareRes;
    public boolean loadAsHostClass;
    public String classToVerify;
    public List<String> extraPackages = new ArrayList<>();
    public boolean reInstallIfRomUpdate;
    public String routerModuleName;
    public String routerRegExp;
    public boolean loadSign;
    public boolean multiDex;
    public boolean internalSwitcher;
    public String md5;
    /**
     * The field is volatile so that a status written on one thread is seen by readers such as
     * isUsable on another.
     */
    public volatile int status;
    public volatile int lifeCycle;
    /**
     * PluginLoadTask decrements this once for each queued apk of this package that it takes off
     * the install queue.
     */
    public final AtomicInteger pendingInstallCount = new AtomicInteger();

    private int minClientVersion;
    private int maxClientVersion;
    private boolean offline;
    private boolean preinstalled;
    private boolean appUpdated;
    private int lastStatus;
    private int installedVersion;

    public Plugin(JSONObject obj) {
        packageName = obj.optString("packageName", null);
        version = obj.optInt("version");
        type = obj.optInt("type");
        minHostVersion = obj.optInt("minHostVersion");
        // An absent maximum means there is no upper bound, because Integer.MAX_VALUE admits any
        // host version.
        maxHostVersion = obj.optInt("maxHostVersion", Integer.MAX_VALUE);
        internalPluginVersion = obj.optInt("internalPluginVersion");
        internalAsSo = obj.optBoolean("internalAsSo");
        disabledInDebug = obj.optBoolean("disabledInDebug");
        shareRes = obj.optBoolean("shareRes");
        loadAsHostClass = obj.optBoolean("loadAsHostClass");
        classToVerify = obj.optString("classToVerify", null);
        // An absent array leaves extraPackages empty, and each entry is taken as text through
        // optString.
        JSONArray packages = obj.optJSONArray("extraPackages");
        if (packages != null) {
            for (int i = 0; i < packages.length(); i++) {
                extraPackages.add(packages.optString(i));
            }
        }
        reInstallIfRomUpdate = obj.optBoolean("reInstallIfRomUpdate");
        routerModuleName = obj.optString("routerModuleName", null);
        routerRegExp = obj.optString("routerRegExp", null);
        loadSign = obj.optBoolean("loadSign");
        multiDex = obj.optBoolean("multiDex");
        internalSwitcher = obj.optBoolean("internalSwitcher");
        md5 = obj.optString("md5", null);
        minClientVersion = obj.optInt("minClientVersion");
        maxClientVersion = obj.optInt("maxClientVersion", Integer.MAX_VALUE);
        offline = obj.optBoolean("offline");
        preinstalled = obj.optBoolean("preinstalled");
    }

    public boolean isValid() {
        // An entry whose packageName is missing (null, given the null fallback) or empty is
        // invalid, since TextUtils.isEmpty treats the two alike.
        return !TextUtils.isEmpty(packageName);
    }

    public boolean isPreinstalled() {
        return preinstalled;
    }

    public boolean isOffline() {
        return offline;
    }

    public int getMinClientVersion() {
        return minClientVersion;
    }

    public int getMaxClientVersion() {
        return maxClientVersion;
    }

    public String getDir() {
        return PluginPathUtils.getPluginDir(packageName);
    }

    public void setAppUpdated(boolean appUpdated) {
        // Once this is true, isInstallValid rejects any earlier install, whatever its state.
        this.appUpdated = appUpdated;
    }

    public void readInstallState() {
        // Both values are keyed by package name, and until this runs they stay 0. A zero
        // installedVersion makes isInstallValid return false.
        lastStatus = InstallStateStore.getInstance().getInstallState(packageName);
        installedVersion = InstallStateStore.getInstance().getInstalledVersion(packageName);
    }

    public int getLastStatus() {
        return lastStatus;
    }

    /**
     * An earlier install still counts when it finished, the host was not updated over it, and the
     * host version is in the plugin's client range.
     */
    public boolean isInstallValid(int status, int updateVersionCode, boolean updatePlugin, boolean recover) {
        // For example, status 4 with installedVersion 3 and none of the update or recover flags
        // passes on to the range check. Status 3 (install failed) or installedVersion 0 fails at
        // once.
        if (status != 4 || installedVersion <= 0 || appUpdated || updatePlugin || recover) {
            return false;
        }
        // A negative updateVersionCode skips the range check. Otherwise, with minClientVersion 100
        // and the default maximum, 99 fails and 100 passes.
        return updateVersionCode < 0
                || (updateVersionCode >= minClientVersion && updateVersionCode <= maxClientVersion);
    }

    public void changeStatus(int from, int to) {
        // This only logs the transition and leaves status and lifeCycle untouched; setStatus is
        // what writes them.
        MiraLog.i("mira/install", "Plugin " + packageName + " status " + from + " -> " + to);
    }

    public void resetInstallState() {
        // Zeros are stored for both values, matching the in-memory reset below, so a later
        // readInstallState finds no valid install.
        InstallStateStore.getInstance().saveInstallState(packageName, 0, 0);
        lastStatus = 0;
        installedVersion = 0;
    }

    public void setStatus(int status) {
        this.status = status;
        // Both fields receive the same value here.
        this.lifeCycle = status;
    }

    public boolean isUsable() {
        // A plugin counts as usable when it is installed, resolved or active; pending, installing,
        // resolving and the failed states do not count.
        return status == 4 || status == 7 || status == 8;
    }

    @Override
    public String toString() {
        return "Plugin{" + packageName + ", version=" + version + ", status=" + status + "}";
    }
}
