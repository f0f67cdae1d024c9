/*
 * Holds one API preload setting that Gson reads from the JSON keys enable, cacheExpiredTime and
 * fetchToCacheMerge. Every field has a default, so a no-argument construction yields enable true,
 * 3,600,000 for the expiry and -1 for the merge strategy. toString returns the PatchProxy result
 * when the proxy reports support.
 */
package com.bytedance.mivezo.channel.detail.preload.setting

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPreloadConfig(
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("cacheExpiredTime") val cacheExpiredTime: Long = 3600 * 1000L,
    @SerializedName("fetchToCacheMerge") val fetchToCacheMergeStrategy: Int = -1
) {

    override fun toString(): String {
        // The empty array stands for toString having no parameters; when isSupported is true the
        // proxy's value replaces the text built below.
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2119)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "ApiPreloadConfig(enable=" + this.enable + ", cacheExpiredTime=" + this.cacheExpiredTime + ", fetchToCacheMergeStrategy=" + this.fetchToCacheMergeStrategy + ')'
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
