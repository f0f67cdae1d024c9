/*
 * Gson-mapped switches for collecting sensitive device data and adding sensitive parameters. A
 * default-built instance has iccid and imei collection disabled, adding sensitive params left
 * enabled, and use_minimize_for_ms_sdk on. The serialized names differ from the property names, so
 * JSON must use the annotated keys.
 */
package com.bytedance.mivezo.config

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
class SensitiveParamsCollectConfig {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val DEFAULT_DISABLE_GET_ICCID = true
        private const val DEFAULT_DISABLE_GET_IMEI = true
        private const val DEFAULT_DISABLE_ADD_COMMON_PARAMS = false
        private const val DEFAULT_USE_MINIMIZE_FOR_MS_SDK_WHEN_NORMAL_MODE = true
    }

    @SerializedName("disable_get_iccid")
    var iccidDisable: Boolean = DEFAULT_DISABLE_GET_ICCID

    @SerializedName("disable_get_imei")
    var imeiDisable: Boolean = DEFAULT_DISABLE_GET_IMEI

    /**
     * JSON key disable_add_sensitive_params; false by default, meaning adding is not disabled.
     */
    @SerializedName("disable_add_sensitive_params")
    var commonParamsDisable: Boolean = DEFAULT_DISABLE_ADD_COMMON_PARAMS

    @SerializedName("use_minimize_for_ms_sdk")
    var useMinimizeForMsSdk: Boolean = DEFAULT_USE_MINIMIZE_FOR_MS_SDK_WHEN_NORMAL_MODE

    fun create(): Any = this.createConfig()

    /**
     * Returns a new instance carrying the defaults above, unless the proxy reports isSupported, in
     * which case its result is returned.
     */
    fun createConfig(): SensitiveParamsCollectConfig {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3599)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SensitiveParamsCollectConfig
        }
        return SensitiveParamsCollectConfig()
    }
}
