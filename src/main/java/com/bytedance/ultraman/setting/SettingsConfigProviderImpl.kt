/*
 * Builds the configuration objects the settings library asks for. getLazyConfig carries only the
 * update version code from AppInfoProvider. getConfig puts the application, a SettingsFetcher, a
 * SettingsDebugHost, an AbVersionSetter, the j.a result and the same version code into one
 * SettingsConfig.Builder. An optional SettingsInitTaskHook service gets that builder before
 * build() is called, and its use is reported to ModuleHookUploader.
 */
package com.bytedance.ultraman.setting

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfig
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.SettingsLazyConfig
import com.bytedance.news.common.settings.a.j
import com.bytedance.ultraman.app.AppInfoProvider
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.mivezo.utils.ServiceUtils

class SettingsConfigProviderImpl : SettingsConfigProvider {
    /**
     * Tag used for the LogUtils call in getConfig.
     */
    private val _TAG = "SettingsConfigProviderI"

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun getLazyConfig(): SettingsLazyConfig {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10952)
        if (result.isSupported) {
            // When PatchProxy handles the call, its result is cast and returned instead of a newly
            // built config.
            return result.result as SettingsLazyConfig
        }
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        return SettingsLazyConfig.Builder()
                .a(appInfoProvider.getUpdateVersionCode())
                .build()
    }

    override fun getConfig(): SettingsConfig {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10953)
        if (result.isSupported) {
            return result.result as SettingsConfig
        }
        LogUtils.info(_TAG, "getConfig")
        // Despite its name, this holds the SettingsInitTaskHook service, or null when ServiceUtils
        // finds none.
        val count = ServiceUtils.getService(SettingsInitTaskHook::class.java)
        val abEnable = j.a(LaunchApplication.sApplication)
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        val builder = SettingsConfig.Builder()
                .a(LaunchApplication.sApplication)
                .a(SettingsFetcher())
                .a(SettingsDebugHost())
                .a(AbVersionSetter())
                .a(abEnable)
                .a(appInfoProvider.getUpdateVersionCode())
        // The hook runs after every value above is set and before build(), so it sees the fully
        // filled builder and can still change it.
        count?.before(builder)
        if (count != null) {
            // The hook's class name is recorded only when a hook was found and run.
            ModuleHookUploader.addHookName(SettingsInitTaskHook::class.java.name)
        }
        return builder.build()

    }
}
