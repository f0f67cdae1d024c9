/*
 * Exposes plugin package-manager queries through a content provider that hands out a binder. Each
 * binder method forwards its call to either PluginResolver, for component lookups and intent
 * queries, or PluginManager, for the plugin list, status, install and delete. It then logs the
 * result under "mira/ppm" and returns it. The binder keeps no state of its own; everything goes
 * through those two singletons. Calls that report installed plugins first look for plugins with a
 * status of at least 4 whose APK file is gone, and mark those plugins deleted.
 */
package com.bytedance.mira.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.bytedance.mira.MiraFacade;
import com.bytedance.mira.core.BaseBinderProvider;
import com.bytedance.mira.helper.PluginPathUtils;
import com.bytedance.mira.log.MiraLog;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件PackageManger管理类的Provider，主要用来获取插件PackageManger管理类的对象
 */
public class PluginPackageManagerProvider extends BaseBinderProvider {

    /**
     * Returns a new binder on each call; because the binder reads only the singletons, every
     * instance answers the same way.
     */
    @Override
    protected IBinder createBinder() {
        return new PluginPackageManagerBinder();
    }

    @Override
    public boolean onCreate() {
        // Sets the app context only when none is set yet, so later MiraFacade.getAppContext calls,
        // such as the one in generateContextPackageName, get a non-null context.
        MiraLog.d("mira/init", "PluginPackageManagerProvider onCreate");
        if (MiraFacade.getAppContext() == null) {
            MiraFacade.setAppContext(getContext());
        }
        return true;
    }

    /**
     * Implements the PluginPackageManagerInterface binder base; each public method is a thin
     * pass-through plus a debug log of the argument and result.
     */
    private class PluginPackageManagerBinder extends PluginPackageManagerInterface.PluginPackageBinderBase {

        @Override
        public boolean resolve(Plugin plugin) {
            MiraLog.d("mira/ppm", "PluginPMBinder resolve, " + plugin.packageName);
            return PluginResolver.getInstance().resolvePlugin(plugin);
        }

        @Override
        public ActivityInfo getActivityInfo(ComponentName name, int flags) {
            ActivityInfo info = PluginResolver.getInstance().getActivityInfo(name, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getActivityInfo, " + name + " = " + info);
            return info;
        }

        @Override
        public PackageInfo getPackageInfo(String packageName, int flags) {
            PackageInfo info = PluginResolver.getInstance().getPackageInfo(packageName, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getPackageInfo, " + packageName + " = " + info);
            return info;
        }

        @Override
        public int installPackage(String packageURI, boolean reinstall, int installLocation) {
            MiraLog.d("mira/ppm", "PluginPMBinder installPackage, " + packageURI);
            PluginManager.getInstance().installPluginApk(new File(packageURI));
            return 0;
        }

        @Override
        public int deletePackage(String packageName, int flags) {
            MiraLog.d("mira/ppm", "PluginPMBinder deletePackage, " + packageName);
            PluginManager.getInstance().markPluginDeleted(packageName);
            return 0;
        }

        @Override
        public List<String> getExistedPluginPackageNames() {
            List<String> list = new ArrayList<>();
            for (Plugin plugin : PluginManager.getInstance().getPlugins()) {
                list.add(plugin.packageName);
            }
            MiraLog.d("mira/ppm", "PluginPMBinder getExistedPluginPackageNames, " + list);
            return list;
        }

        @Override
        public List<String> getInstalledPackageNames() {
            removeMissingPlugins();
            List<String> list = new ArrayList<>();
            for (Plugin plugin : PluginManager.getInstance().getPlugins()) {
                if (plugin != null && plugin.status >= 4) {
                    list.add(plugin.packageName);
                }
            }
            MiraLog.d("mira/ppm", "PluginPMBinder getInstalledPackageNames, " + list);
            return list;
        }

        @Override
        public int getInstalledPluginVersion(String packageName) {
            // Returns -1 for an unknown package or a status below 4. For example, a plugin with
            // status 4 and versionCode 12 gives 12, while one with status 2 gives -1.
            deleteBrokenPlugins();
            Plugin info = PluginManager.getInstance().getPlugin(packageName);
            int version = info != null && info.status >= 4 ? info.versionCode : -1;
            MiraLog.d("mira/ppm", "PluginPMBinder getInstalledPluginVersion, " + packageName + " = " + version);
            return version;
        }

        @Override
        public List<Plugin> getPluginList() {
            // getPlugins returns a fresh list each call, but the Plugin objects in it are the ones
            // PluginManager holds.
            List<Plugin> list = PluginManager.getInstance().getPlugins();
            MiraLog.d("mira/ppm", "PluginPMBinder getPluginList, " + list);
            return list;
        }

        @Override
        public int getPluginStatus(String packageName) {
            Plugin plugin = PluginManager.getInstance().getPlugin(packageName);
            // An undeclared package reports status 0.
            int status = plugin != null ? plugin.status : 0;
            MiraLog.d("mira/ppm", "PluginPMBinder getPluginStatus, " + packageName + " = " + status);
            return status;
        }

        @Override
        public Plugin getPlugin(String packageName) {
            Plugin plugin = PluginManager.getInstance().getPlugin(packageName);
            MiraLog.d("mira/ppm", "PluginPMBinder getPlugin, " + packageName + " = " + plugin);
            return plugin;
        }

        @Override
        public boolean isPluginPackage(String packageName) {
            // True for any package in the parsed plugins.json map, installed or not.
            boolean isPluginPackage = PluginManager.getInstance().getPlugin(packageName) != null;
            MiraLog.d("mira/ppm", "PluginPMBinder isPluginPackage, " + packageName + " = " + isPluginPackage);
            return isPluginPackage;
        }

        @Override
        public boolean shareResources(String packageName) {
            Plugin plugin = PluginManager.getInstance().getPlugin(packageName);
            boolean shared = plugin != null && plugin.shareResources;
            MiraLog.d("mira/ppm", "PluginPMBinder shareResources, " + packageName + " = " + shared);
            return shared;
        }

        @Override
        public boolean checkPluginInstalled(String packageName) {
            boolean installed = PluginManager.getInstance().isPreinstalled(packageName);
            if (!installed) {
                Plugin plugin = PluginManager.getInstance().getPlugin(packageName);
                deleteIfMissing(plugin);
                installed = plugin != null && plugin.status >= 4;
            }
            MiraLog.d("mira/ppm", "PluginPMBinder checkPluginInstalled, " + packageName + " = " + installed);
            return installed;
        }

        @Override
        public String generateContextPackageName(String packageName) {
            // Returns the host application's package name for any argument.
            String contextPackageName = MiraFacade.getAppContext().getPackageName();
            MiraLog.d("mira/ppm", "PluginPMBinder generateContextPackageName, " + packageName + " = " + contextPackageName);
            return contextPackageName;
        }

        @Override
        public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) {
            List<ResolveInfo> resolves = PluginResolver.getInstance().queryIntentActivities(intent, resolvedType, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder queryIntentActivities, " + intent + " = " + resolves);
            return resolves;
        }

        @Override
        public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) {
            List<ResolveInfo> resolves = PluginResolver.getInstance().queryIntentServices(intent, resolvedType, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder queryIntentServices, " + intent + " = " + resolves);
            return resolves;
        }

        @Override
        public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) {
            List<ResolveInfo> resolves = PluginResolver.getInstance().queryIntentReceivers(intent, resolvedType, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder queryIntentReceivers, " + intent + " = " + resolves);
            return resolves;
        }

        @Override
        public List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flags) {
            List<ResolveInfo> resolves = PluginResolver.getInstance().queryIntentProviders(intent, resolvedType, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder queryIntentProviders, " + intent + " = " + resolves);
            return resolves;
        }

        @Override
        public ServiceInfo getServiceInfo(ComponentName name, int flags) {
            ServiceInfo info = PluginResolver.getInstance().getServiceInfo(name, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getServiceInfo, " + name + " = " + info);
            return info;
        }

        @Override
        public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) {
            ResolveInfo resolveInfo = PluginResolver.getInstance().resolveActivity(intent, resolvedType, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder resolveIntent, " + intent + " = " + resolveInfo);
            return resolveInfo;
        }

        @Override
        public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) {
            ResolveInfo resolveInfo = PluginResolver.getInstance().resolveService(intent, resolvedType, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder resolveService, " + intent + " = " + resolveInfo);
            return resolveInfo;
        }

        @Override
        public List<ProviderInfo> getProviders(String processName, String metaDataKey, int uid) {
            List<ProviderInfo> list = PluginResolver.getInstance().queryProviders(processName, metaDataKey, uid);
            MiraLog.d("mira/ppm", "PluginPMBinder getProviders, " + processName + " = " + list);
            return list;
        }

        @Override
        public ApplicationInfo getApplicationInfo(String packageName, int flags) {
            ApplicationInfo appInfo = PluginResolver.getInstance().getApplicationInfo(packageName, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getApplicationInfo, " + packageName + " = " + appInfo);
            return appInfo;
        }

        @Override
        public List<ReceiverInfo> getReceivers(String packageName, int flags) {
            List<ReceiverInfo> list = PluginResolver.getInstance().getReceiverInfos(packageName, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getReceivers, " + packageName + " = " + list);
            return list;
        }

        @Override
        public ProviderInfo getProviderInfo(ComponentName name, int flags) {
            ProviderInfo info = PluginResolver.getInstance().getProviderInfo(name, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getProviderInfo, " + name + " = " + info);
            return info;
        }

        @Override
        public ProviderInfo resolveContentProvider(String packageName, int flags) {
            // The argument is looked up as a provider authority rather than as a package name.
            ProviderInfo info = PluginResolver.getInstance().getProviderInfoByAuthority(packageName, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder resolveContentProvider, " + packageName + " = " + info);
            return info;
        }

        @Override
        public ActivityInfo getReceiverInfo(ComponentName name, int flags) {
            ActivityInfo info = PluginResolver.getInstance().getReceiverInfo(name, flags);
            MiraLog.d("mira/ppm", "PluginPMBinder getReceiverInfo, " + name + " = " + info);
            return info;
        }

        /**
         * Collects plugins with a status of at least 4 whose APK is missing, then deletes them one
         * by one with a warning log. Null entries and lower statuses are skipped.
         */
        private void deleteBrokenPlugins() {
            List<String> brokenPlugins = new ArrayList<>();
            for (Plugin plugin : PluginManager.getInstance().getPlugins()) {
                if (plugin == null || plugin.status < 4) {
                    continue;
                }
                // The expected APK location depends on both the package name and the version code,
                // so a plugin whose recorded version has no file counts as broken.
                String apkPath = PluginPathUtils.getPluginApkPath(plugin.packageName, plugin.versionCode);
                if (!new File(apkPath).exists()) {
                    brokenPlugins.add(plugin.packageName);
                }
            }
            for (String brokenPlugin : brokenPlugins) {
                MiraLog.w("mira/ppm", "PluginPMBinder " + brokenPlugin + " is broken deleting...");
                deletePackage(brokenPlugin, 0);
            }
        }

        /**
         * Single-plugin form of the missing-APK check; a null plugin or a status below 4 returns
         * without any change.
         */
        private void deleteIfMissing(Plugin plugin) {
            if (plugin == null || plugin.status < 4) {
                return;
            }
            String apkPath = PluginPathUtils.getPluginApkPath(plugin.packageName, plugin.versionCode);
            if (!new File(apkPath).exists()) {
                deletePackage(plugin.packageName, 0);
            }
        }

        /**
         * Runs the same missing-APK sweep as deleteBrokenPlugins, but without logging each
         * deletion.
         */
        private void removeMissingPlugins() {
            List<String> brokenPlugins = new ArrayList<>();
            for (Plugin plugin : PluginManager.getInstance().getPlugins()) {
                if (plugin == null || plugin.status < 4) {
                    continue;
                }
                String apkPath = PluginPathUtils.getPluginApkPath(plugin.packageName, plugin.versionCode);
                if (!new File(apkPath).exists()) {
                    brokenPlugins.add(plugin.packageName);
                }
            }
            for (String brokenPlugin : brokenPlugins) {
                deletePackage(brokenPlugin, 0);
            }
        }
    }
}
