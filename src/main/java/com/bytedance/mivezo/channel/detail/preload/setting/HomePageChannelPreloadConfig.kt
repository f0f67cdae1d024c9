/*
 * Holds home-page channel preload settings mapped by Gson from the keys shown: separate configs
 * for the knowledge-tree and knowledge-list APIs, an enable flag defaulting to true, and an
 * interval defaulting to 1000.
 */
package com.bytedance.mivezo.channel.detail.preload.setting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomePageChannelPreloadConfig(
    @SerializedName("knowledgeTreeApiPreloadConfig")
    val knowledgeTreeApiConfig: ApiPreloadConfig = ApiPreloadConfig(),
    @SerializedName("knowledgeListApiPreloadConfig")
    val knowledgeListApiConfig: ApiPreloadConfig = ApiPreloadConfig(),
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("intervalTime")
    val intervalTime: Long = 1000L
)
