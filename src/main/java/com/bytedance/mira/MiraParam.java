/*
 * Read-only set of switches and limits for the plugin runtime, built only through MiraParamBuilder
 * because the constructor is private. The builder holds the defaults, and build copies each field
 * into a new MiraParam. MiraManager.init reads the result, falling back to a default-built
 * instance when given null. toString lists every field for the init log.
 */
package com.bytedance.mira;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiraParam {

    /**
     * Master switch: when false, MiraManager.init skips all process setup and startHook returns at
     * once.
     */
    private boolean enable;

    private boolean debug;

    private boolean shareRes;

    /**
     * When true, startHook installs none of its built-in hooks but still marks hooks as started.
     */
    private boolean customHook;

    private boolean classLoaderHook;

    /**
     * When true, init removes host providers whose classes are missing, in any process where the
     * runtime is enabled.
     */
    private boolean registerProviderInHost;

    private boolean fastDex2Oat;

    private int installThreads;

    private boolean enableDeleteUndeclaredPlugin;

    private boolean checkMatchHostAbi;

    private long loadPluginWaitTimeout;

    private List<String> supportPluginProcNames;

    private Map<String, String> redirectClassMap;

    private Set<String> withoutHookActivityRes;

    @Nullable
    public Map<String, String> getRedirectClassMap() {
        return redirectClassMap;
    }

    public Set<String> getWithoutHookActivityRes() {
        return withoutHookActivityRes;
    }

    public int getInstallThreads() {
        return installThreads;
    }

    public boolean isEnableDeleteUndeclaredPlugin() {
        return enableDeleteUndeclaredPlugin;
    }

    public boolean isCheckMatchHostAbi() {
        return checkMatchHostAbi;
    }

    /**
     * The installThreads value of 4 here matches the builder default; build overwrites it anyway.
     */
    private MiraParam() {
        this.installThreads = 4;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShareRes() {
        return shareRes;
    }

    public boolean isRegisterProviderInHost() {
        return registerProviderInHost;
    }

    public List<String> getSupportPluginProcNames() {
        return supportPluginProcNames;
    }

    public long getLoadPluginWaitTimeout() {
        return loadPluginWaitTimeout;
    }

    public boolean isClassLoaderHook() {
        return classLoaderHook;
    }

    public boolean isFastDex2Oat() {
        return fastDex2Oat;
    }

    public boolean isCustomHook() {
        return customHook;
    }

    @Override
    public String toString() {
        return "MiraParam{" +
                "mEnable=" + enable +
                ", mDebug=" + debug +
                ", mShareRes=" + shareRes +
                ", mCustomHook=" + customHook +
                ", mRegisterProviderInHost=" + registerProviderInHost +
                ", mSupportPluginProcNames=" + supportPluginProcNames +
                ", mLoadPluginWaitTimeOut=" + loadPluginWaitTimeout +
                ", mClassLoaderHook=" + classLoaderHook +
                ", mFastDex2Oat=" + fastDex2Oat +
                ", mRedirectClassMap=" + redirectClassMap +
                ", mWithoutHookActivityRes=" + withoutHookActivityRes +
                ", mInstallThreads=" + installThreads +
                ", mEnableDeleteUndeclaredPlugin=" + enableDeleteUndeclaredPlugin +
                ", mCheckMatchHostAbi=" + checkMatchHostAbi +
                '}';
    }

    public static class MiraParamBuilder {

        /**
         * Defaults used when a field is not set: enabled, resources shared, class loader hook on,
         * ABI check on, four install threads; the other flags are false and the map and set are
         * null.
         */
        private boolean enable = true;
        private boolean debug = false;
        private boolean shareRes = true;
        private boolean customHook;
        private boolean classLoaderHook = true;
        private boolean registerProviderInHost;
        private boolean fastDex2Oat;
        private int installThreads = 4;
        private boolean enableDeleteUndeclaredPlugin;
        private boolean checkMatchHostAbi = true;
        private Set<String> withoutHookActivityRes;

        /**
         * Empty rather than null so MiraManager.init can call size() without a null check.
         */
        private List<String> supportPluginProcNames = Collections.emptyList();

        /**
         * Default wait of 10000; the unit depends on whoever reads getLoadPluginWaitTimeout.
         */
        private long loadPluginWaitTimeout = 10000;

        private Map<String, String> redirectClassMap;

        public MiraParamBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Copies field by field. Collections are passed by reference, so later changes to a list,
         * map or set held by the builder show in the built MiraParam.
         */
        public MiraParam build() {
            MiraParam miraParam = new MiraParam();
            miraParam.enable = enable;
            miraParam.debug = debug;
            miraParam.shareRes = shareRes;
            miraParam.customHook = customHook;
            miraParam.classLoaderHook = classLoaderHook;
            miraParam.registerProviderInHost = registerProviderInHost;
            miraParam.fastDex2Oat = fastDex2Oat;
            miraParam.enableDeleteUndeclaredPlugin = enableDeleteUndeclaredPlugin;
            miraParam.checkMatchHostAbi = checkMatchHostAbi;
            miraParam.installThreads = installThreads;
            miraParam.loadPluginWaitTimeout = loadPluginWaitTimeout;
            miraParam.withoutHookActivityRes = withoutHookActivityRes;
            miraParam.supportPluginProcNames = supportPluginProcNames;
            miraParam.redirectClassMap = redirectClassMap;
            return miraParam;
        }

    }
}
