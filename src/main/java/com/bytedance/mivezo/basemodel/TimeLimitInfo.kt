/*
 * Holds separate weekday and weekend limits as mutable ints, both zero by default.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeLimitInfo(
        @SerializedName("weekday_limit") var weekdayLimit: Int = 0,
        @SerializedName("weekend_limit") var weekendLimit: Int = 0
)
