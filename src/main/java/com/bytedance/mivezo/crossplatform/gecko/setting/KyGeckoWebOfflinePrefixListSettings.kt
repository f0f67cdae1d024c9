/*
 * Declares the settings interface for the offline prefix list, tagged a_2 with "ky_settings", plus
 * a helper to read it.
 */
package com.bytedance.mivezo.crossplatform.gecko.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2
import com.bytedance.news.common.settings.e

@a_2(a = "ky_settings")
interface KyGeckoWebOfflinePrefixListSettings : ISettings {

    fun getKyGeckoWebOfflinePrefixList(): List<String>?

    companion object {
        // Gets the instance from e.a for this interface and returns its list, which may be null.
        fun getOfflinePrefixList(): List<String>? = e
            .a(KyGeckoWebOfflinePrefixListSettings::class.java)
            .getKyGeckoWebOfflinePrefixList()
    }
}
