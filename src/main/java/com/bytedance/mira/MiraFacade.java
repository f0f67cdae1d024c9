/*
 * Static entry points that forward to MiraManager, PluginRegistry, HostUtils and PluginManager, so
 * callers need no singleton lookups. init must run before startHook.
 */
package com.bytedance.mira;

import android.app.Application;
import android.content.Context;

import com.bytedance.mira.util.HostUtils;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.PluginRegistry;

import java.util.List;

public class MiraFacade {

    /**
     * Stays null until MiraManager.init passes its Application to setAppContext.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void startHook() {
        MiraManager.getInstance().startHook();
    }

    public static List<Plugin> getPlugins() {
        return PluginRegistry.getPlugins();
    }

    public static String getHostAbi() {
        return HostUtils.getHostAbi();
    }

    public static void setAppContext(Context context) {
        MiraFacade.appContext = context;
    }

    public static boolean isPluginInstalled(String packageName) {
        return PluginManager.getInstance().isHooked(packageName);
    }

    public static void init(Application application, MiraParam builder) {
        MiraManager.getInstance().init(application, builder);
    }


}
