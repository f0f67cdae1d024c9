/*
 * Reads the deep-link back-URL allow list from SettingsManager.
 */
package com.ss.android.ugc.aweme.daynight

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("deep_link_back_url_allow_list")
object DeepLinkSettings {

    @JvmStatic
    fun getAllowList(): Array<String>? {
        // Any Throwable, including a failed cast, is printed and replaced by a one-element list. A
        // null setting is returned as null.
        return try {
            SettingsManager.getInstance().getSettings(
                    DeepLinkSettings::class.java
            ) as Array<String>?
        } catch (t: Throwable) {
            t.printStackTrace()
            arrayOf("android")
        }
    }
}
