/*
 * Gson model of an HSV color.
 */
package com.ss.android.ugc.aweme.musicdsp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HSVStruct {
    @SerializedName("h")
    var h: Float? = 0f

    @SerializedName("s")
    var s: Float? = 0f

    @SerializedName("v")
    var v: Float? = 0f

    /**
     * Returns null if h or s is null, and v falls back to 0. s and v are divided by 100, so h=200,
     * s=50, v=80 gives [200, 0.5, 0.8].
     */
    fun getFloatArray(): FloatArray? {
        return if(h != null && s != null){
            floatArrayOf(h!!, s!! / 100f, (v ?: 0f) / 100f)
        }else {
            null
        }
    }
}
