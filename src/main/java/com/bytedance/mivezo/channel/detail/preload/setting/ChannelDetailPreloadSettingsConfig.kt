/*
 * Top-level settings value parsed from the "ky_channel_detail_preload" string. It pairs a
 * HomePageChannelPreloadConfig with a ChannelDetailPreloadConfig, and each defaults to a fresh
 * instance when its key is absent. Before doing its own work, each method calls PatchProxy.proxy
 * and returns that result when it is supported.
 */
package com.bytedance.mivezo.channel.detail.preload.setting

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class ChannelDetailPreloadSettingsConfig(
    @SerializedName("homePageChannelPreloadConfig") val homePageConfig: HomePageChannelPreloadConfig = HomePageChannelPreloadConfig(),
    @SerializedName("channelDetailPreloadConfig") val channelDetailConfig: ChannelDetailPreloadConfig = ChannelDetailPreloadConfig()
) {
    /**
     * Ignores the receiver's fields and returns a new all-default instance. The settings
     * implementation uses it to build fallbacks.
     */
    fun create(): ChannelDetailPreloadSettingsConfig {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            2134
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ChannelDetailPreloadSettingsConfig
        }
        return ChannelDetailPreloadSettingsConfig()
    }

    /**
     * Equal only when both nested configs are equal, which in turn compares every field of
     * ChannelDetailPreloadConfig.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            2130
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        return other is ChannelDetailPreloadSettingsConfig &&
                homePageConfig == other.homePageConfig &&
                channelDetailConfig == other.channelDetailConfig
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                2129
            )
        // A nested config that Gson set to null hashes as 0. With hashes h1 and h2 the result is
        // h1*31+h2.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else (homePageConfig?.hashCode() ?: 0) * 31 + (channelDetailConfig?.hashCode() ?: 0)
    }

    /**
     * Prints property names, not the serialized JSON keys, for example homePageConfig=... rather
     * than homePageChannelPreloadConfig.
     */
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            2133
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        val sb = StringBuilder()
        sb.append("ChannelDetailPreloadSettingsConfig(homePageConfig=")
        sb.append(this.homePageConfig)
        sb.append(", channelDetailConfig=")
        sb.append(this.channelDetailConfig)
        sb.append(')')
        return sb.toString()
    }

    companion object {
        /**
         * This class passes this field to every PatchProxy.proxy call, and it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
