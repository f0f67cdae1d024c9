/*
 * Answers the bridge runtime's questions about the host by reading the AppInfo singleton, the
 * IBdtrackerService that ServiceManager finds and the JVM default locale. The implemented getters
 * keep no state and read their source again on every call, so they always reflect the current
 * values.
 */
package com.bytedance.mivezo.crossplatform.xbridge.host

import android.app.Application
import android.content.Context
import com.bytedance.ies.xbridge.base.runtime.a.a_2
import com.bytedance.ies.xbridge.base.runtime.a.b_2
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import java.util.Locale

/**
 * Supplies host app details to the bridge runtime: the app's name, id, version, channel, device id
 * and language (what x.getAppInfo answers); getApplicationContext comes from the interface's own
 * default.
 */
class HostContextProvider : IHostContextDepend {
    override fun getAppName(): String {
        return AppInfo.getInstatnce().getAppName()
    }

    /**
     * The id from AppInfo goes through toInt(), so callers get an Int whatever type getAid
     * returns.
     */
    override fun getAppId(): Int {
        return AppInfo.getInstatnce().getAid().toInt()
    }

    /**
     * If no IBdtrackerService is registered, or it returns null, the safe-call chain falls back to
     * an empty string, so the non-null return type still holds.
     */
    override fun getDeviceId(): String {
        return ServiceManager.getService(IBdtrackerService::class.java)?.getDeviceId() ?: ""
    }

    override fun getUpdateVersion(): String {
        TODO("Not yet implemented")
    }

    override fun getPackageName(): String {
        TODO("Not yet implemented")
    }

    override fun getChannel(): String {
        // Name, id, channel and version name all come from the same AppInfo instance, so they
        // describe one host build.
        return AppInfo.getInstatnce().getChannel()
    }

    override fun isPPEEnable(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isBoeEnable(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getPPEChannel(): String {
        TODO("Not yet implemented")
    }

    override fun getCurrentTelcomCarrier(): String {
        TODO("Not yet implemented")
    }

    override fun getSkinName(): String {
        TODO("Not yet implemented")
    }

    override fun getLanguage(): String {
        // Only the language part of the default locale is returned, without region: a default of
        // en_US gives "en".
        return Locale.getDefault().language
    }

    override fun getApplication(): Application {
        TODO("Not yet implemented")
    }

    override fun getApplicationContext(): Context {
        // Overridden only to delegate, so the interface's default behaviour is what the bridge
        // sees.
        return super.getApplicationContext()
    }

    override fun getVersionName(): String {
        return AppInfo.getInstatnce().getVersionName()
    }

    override fun getSettings(settingKeys: List<a_2>): List<b_2> {
        TODO("Not yet implemented")
    }

    override fun getSkinType(): String {
        TODO("Not yet implemented")
    }

    override fun isTeenMode(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isDebuggable(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getVersionCode(): Long {
        TODO("Not yet implemented")
    }

    override fun getBoeChannel(): String {
        TODO("Not yet implemented")
    }
}
