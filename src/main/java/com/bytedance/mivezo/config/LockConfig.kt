/*
 * Gson-mapped configuration holding one flag, enable_lock_monitor. It defaults to true both for
 * direct construction and for JSON that omits the field.
 */
package com.bytedance.mivezo.config

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
class LockConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val DEFAULT_ENABLE_LOCK_MONITOR = true
    }
    @SerializedName("enable_lock_monitor")
    var enableLockMonitor: Boolean = DEFAULT_ENABLE_LOCK_MONITOR

    fun create(): Any = this.createConfig()

    /**
     * Returns a fresh instance with default values, never this one. LockSettings$$Impl uses it as
     * a fallback whenever no parsed config is available.
     */
    fun createConfig(): LockConfig {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3595)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as LockConfig
        }
        return LockConfig()
    }
}
