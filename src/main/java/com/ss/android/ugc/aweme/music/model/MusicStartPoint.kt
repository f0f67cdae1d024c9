/*
 * Gson model holding only a start point, which is 0 when the JSON omits it.
 */
package com.ss.android.ugc.aweme.music.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MusicStartPoint : Serializable{

    @SerializedName("start_point")
    private var startPoint: Int = 0
}
