/*
 * Settings interface annotated with recommend_preload_settings; getConfig yields the channel
 * preload config or null.
 */
package com.bytedance.mivezo.common_feed.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2

@a_2(a = "recommend_preload_settings")
interface RecommendPreloadSettings : ISettings {

    fun getConfig(): ChannelPreloadConfig?

}
