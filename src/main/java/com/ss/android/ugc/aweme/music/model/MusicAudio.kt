/*
 * Gson model for one audio rendition of a track: loudness and peak values, plus a play URL with
 * its start offset and duration.
 */
package com.ss.android.ugc.aweme.music.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

class MusicAudio : Serializable {

    // 响度
    @SerializedName("volume_loudness")
    private var volumeLoudness: Double = 0.toDouble()

    // 尖峰值
    @SerializedName("volume_peak")
    private var volumePeak: Double = 0.toDouble()

    /**
     * Each field keeps its initial value when its JSON key is absent.
     */
    @SerializedName("play_url_start")
    private var playUrlStart: Int = 0

    @SerializedName("play_url")
    private var playUrl: UrlModel? = null

    @SerializedName("play_url_duration")
    private var playUrlDuration: Int = 0
}
