/*
 * Hooked package names are kept in a synchronized set, so startHook and isHooked can be called
 * from different threads. A package is added only when PluginManager reports it usable at that
 * moment, and this class never removes one.
 */
package com.bytedance.mira.plugin;

import android.os.Handler;

import com.bytedance.mira.log.MiraLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps which plugins have been hooked into the host. */
public class PluginHookManager {
    private final Handler mainHandler;
    private final Set<String> hooked = Collections.synchronizedSet(new HashSet<String>());

    public PluginHookManager(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /** Only a usable plugin can be hooked. */
    public void startHook(String pkgName) {
        if (PluginManager.getInstance().isPluginUsable(pkgName)) {
            hooked.add(pkgName);
        } else {
            MiraLog.w("mira/hook", "PluginHookManager " + pkgName + " is not usable");
        }
    }

    public boolean isHooked(String pkgName) {
        return hooked.contains(pkgName);
    }
}
