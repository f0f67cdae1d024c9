/*
 * Holds one entry's settings, which Gson fills from the JSON keys named in @SerializedName; @Keep
 * preserves the class for that reflective use.
 */
package com.bytedance.mivezo.home.bottomview.model

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName

@Keep
class NavConfig {
    @SerializedName("bubble")
    var bubble: String? = null
        private set

    @SerializedName("desc")
    var desc: String? = null
        private set

    @SerializedName("icon")
    var icon: UrlModel? = null
        private set

    @SerializedName("show_yellow_dot")
    var shouldShowYellowDot: Boolean = false
        private set

    @SerializedName("show_seconds")
    val showSeconds: Int = 300
}
