package com.bytedance.mivezo.crossplatform.xbridge.host

import android.app.Application
import android.content.Context
import com.bytedance.ies.xbridge.base.runtime.a.a_2
import com.bytedance.ies.xbridge.base.runtime.a.b_2
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend

/**
 * Supplies host app details to the bridge runtime. Only getApplicationContext yields a value here,
 * and that value comes from the interface's own default.
 */
class HostContextProvider : IHostContextDepend {
    override fun getAppName(): String {
        TODO("Not yet implemented")
    }

    override fun getAppId(): Int {
        TODO("Not yet implemented")
    }

    override fun getDeviceId(): String {
        TODO("Not yet implemented")
    }

    override fun getUpdateVersion(): String {
        TODO("Not yet implemented")
    }

    override fun getPackageName(): String {
        TODO("Not yet implemented")
    }

    override fun getChannel(): String {
        TODO("Not yet implemented")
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
        TODO("Not yet implemented")
    }

    override fun getApplication(): Application {
        TODO("Not yet implemented")
    }

    /**
     * Delegates unchanged to the interface default, so this provider holds no context of its own.
     */
    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getVersionName(): String {
        TODO("Not yet implemented")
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
