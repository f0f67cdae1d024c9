/*
 * Supplies app identity values (channel, app id, version codes and names, build commit, debug flag
 * and label) through one shared instance that implements AppInfoProvider. Each method first calls
 * PatchProxy.proxy with its own index and returns the proxy's result when isSupported is set.
 * Otherwise it reads the channel reader, MPConfig keys, MainEntryUtils meta-data lookups or the
 * PackageManager. Most methods reach the app through MivezoApplication's static fields, which are
 * null until its attachBaseContext runs. The Context-taking version methods avoid those fields, so
 * startup code can call them earlier.
 */
package com.bytedance.ultraman.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.channel.ChannelReader;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.utils.MPConfig;
import com.bytedance.mivezo.utils.MainEntryUtils;

public class AppInfo implements AppInfoProvider {
    /**
     * Compared by isLocalTest against the resolved channel; the match must be exact and
     * case-sensitive.
     */
    public static String LOCAL_TEST = "local_test";
    public static String MONKEY = "monkey";
    /**
     * Passed to every PatchProxy.proxy call in this class, so whatever it holds decides whether a
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppInfo() {
    }

    /**
     * The constructor is private, so the holder's instance is the only AppInfo.
     */
    public static AppInfo getInstatnce() {
        return InstanceHolder.INSTANCE;
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty channel from ChannelReader falls back to the MPConfig value under
        // "meta_umeng_channel".
        String channel = ChannelReader.getChannel(MivezoApplication.application);
        return TextUtils.isEmpty(channel) ? MPConfig.INSTANCE.getConfig("meta_umeng_channel") : channel;
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getAid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 466);
        return proxy.isSupported ? (String) proxy.result : MPConfig.INSTANCE.getConfig("appId");
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 467);
        // The second argument, "0", is the default passed to the lookup, unlike
        // getManifestVersionCode, which asks the PackageManager.
        return proxy.isSupported ? (String) proxy.result : MainEntryUtils.getMetaDataOrDefault("SS_VERSION_CODE", "0");
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getUpdateVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 469);
        return proxy.isSupported ? (String) proxy.result : MainEntryUtils.getMetaDataOrDefault("UPDATE_VERSION_CODE", "0");
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473);
        return proxy.isSupported ? (String) proxy.result : MainEntryUtils.getMetaDataOrDefault("SS_VERSION_NAME", "0");
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getManifestVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472);
        // This reads the installed package's versionCode, not the SS_VERSION_CODE meta-data that
        // getVersionCode() returns.
        return proxy.isSupported ? (String) proxy.result : getVersionCode(MivezoApplication.getAppContext());
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getManifestVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 470);
        return proxy.isSupported ? (String) proxy.result : getVersionName(MivezoApplication.getAppContext());
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public boolean isLocalTest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475);
        // True only when getChannel, after its fallback, returns exactly "local_test".
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getChannel().equals(LOCAL_TEST);
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public boolean isApkDebuggable() {
        boolean debuggable = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 468);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // FLAG_DEBUGGABLE is set when the manifest marks the app debuggable.
        if ((MivezoApplication.application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            debuggable = false;
        }
        return debuggable;
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getBuildVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465);
        return proxy.isSupported ? (String) proxy.result : MPConfig.INSTANCE.getConfig("lastCommitId");
    }

    /**
     * JVM class initialization creates INSTANCE once, when getInstatnce first touches the holder.
     */
    static class InstanceHolder {
        static AppInfo INSTANCE = new AppInfo();
    }

    public String getVersionCode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 471);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the given context rather than MivezoApplication's static one, so this works before
        // attachBaseContext has stored it.
        PackageManager packageManager = context.getPackageManager();
        String str = "";
        try {
            // Concatenating with the empty string turns the int into text; for example, a
            // versionCode of 105 yields "105". A missing package yields "".
            return str + packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getVersionName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 474);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            // versionName stays "" if the lookup throws; PackageInfo.versionName itself may be
            // null when the manifest sets none.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override // com.bytedance.ultraman.app.AppInfoProvider
    public String getAppName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 476);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Context appContext = MivezoApplication.getAppContext();
        CharSequence charSequence = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            // loadLabel falls back to the package name when no label is set.
            charSequence = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves the label null, which becomes "" rather than the string "null".
        if (charSequence == null) {
            return "";
        }
        return String.valueOf(charSequence);
    }
}
