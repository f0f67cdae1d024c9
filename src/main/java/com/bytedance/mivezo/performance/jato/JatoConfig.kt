/*
 * Holds three duration settings that Gson fills from the @SerializedName keys. @Keep preserves the
 * class through code shrinking, so this mapping still matches the JSON. createInstance returns a
 * default instance unless PatchProxy supplies one, and create returns that same result typed as
 * Any.
 */
package com.bytedance.mivezo.performance.jato

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
class JatoConfig {
    /**
     * Gson builds objects through this no-argument constructor, so keys missing from the JSON keep
     * the defaults below.
     */
    constructor()

    @SerializedName("gc_block_duration")
    var gcBlockDuration = 2000L

    @SerializedName("cpu_boost_duration")
    var cpuBoostDuration = 5000L

    @SerializedName("gpu_boost_duration")
    var gpuBoostDuration = 5000L

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun create(): Any {
        return createInstance()
    }

    fun createInstance(): JatoConfig {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10102)
        if (result.isSupported) {
            return result.result as JatoConfig
        }
        return JatoConfig()
    }
}
