/*
 * Gson-mapped channel preload settings; the defaults are an expiry of 30 * 60 = 1800 and a request
 * interval of 200.
 */
package com.bytedance.mivezo.common_feed.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ChannelPreloadConfig {

    @SerializedName("channel_preload_expire_time")
    val expireTime = 30 * 60L

    @SerializedName("channel_preload_request_interval")
    val requestInterval = 200L

    fun create() = ChannelPreloadConfig()

}
