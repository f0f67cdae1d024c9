/*
 * Declares getConfig, which VideoConfigSettings$$Impl answers from its cache, from stored JSON or
 * from a fallback.
 */
package com.bytedance.mivezo.utils.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2

@a_2(a = "video_config_settings")
interface VideoConfigSettings : ISettings {
    fun getConfig(): VideoConfig?
}
