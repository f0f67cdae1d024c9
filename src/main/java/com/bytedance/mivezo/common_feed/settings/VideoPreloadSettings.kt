/*
 * Declares the settings contract that exposes a nullable VideoPreloadConfig under the name
 * "video_preload_settings".
 */
package com.bytedance.mivezo.common_feed.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2

@a_2(a = "video_preload_settings")
interface VideoPreloadSettings : ISettings {
    val config: VideoPreloadConfig?
}
