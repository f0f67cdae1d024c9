/*
 * Extends Music with a cover color as an HSVStruct and a status string. Keep protects the class
 * from shrinking.
 */
package com.ss.android.ugc.aweme.musicdsp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.music.model.Music

@Keep
class MDMusic : Music() {

    @SerializedName("cover_color_hsv")
    var coverColorHsv: HSVStruct? = null

    @SerializedName("music_status")
    var musicStatus: String? = null
}
