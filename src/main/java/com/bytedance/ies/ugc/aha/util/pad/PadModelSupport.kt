/*
 * Tells whether the device counts as a pad model by reading a boolean setting keyed through the
 * annotated holder; the lazy delegate runs the lookup on first access, and every later read
 * returns that cached result.
 */
package com.bytedance.ies.ugc.aha.util.pad

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

object PadModelSupport {

    /**
     * 只有在首次访问时才去读取白名单配置。
     */
    val isPadModel: Boolean
        get() = PadModelWhiteList.isInWhiteList

    @SettingsKey("android_pad_model_white_list")
    internal object PadModelWhiteList {
        val isInWhiteList: Boolean by lazy {
            SettingsManager.getInstance().getBooleanSetting(PadModelWhiteList::class.java)
        }
    }
}
