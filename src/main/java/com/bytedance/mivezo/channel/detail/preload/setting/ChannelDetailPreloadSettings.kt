/*
 * Declares the settings interface, annotated a_2(a = "ky_settings"), whose getConfig yields a
 * ChannelDetailPreloadSettingsConfig. The companion ConfigAccessor lets callers write
 * ChannelDetailPreloadSettings.getConfig() directly. It returns the PatchProxy result when that is
 * supported; otherwise it obtains an instance of this interface through e.a and delegates to that
 * instance's getConfig.
 */
package com.bytedance.mivezo.channel.detail.preload.setting

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2
import com.bytedance.news.common.settings.e

@a_2(a = "ky_settings")
interface ChannelDetailPreloadSettings : ISettings {

    fun getConfig(): ChannelDetailPreloadSettingsConfig

    companion object ConfigAccessor {

        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getConfig(): ChannelDetailPreloadSettingsConfig {

            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect,
                false,
                2128
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ChannelDetailPreloadSettingsConfig
            } else e.a(ChannelDetailPreloadSettings::class.java).getConfig()
        }
    }
}
