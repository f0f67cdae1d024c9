/*
 * Gson-mapped settings for a challenge guide; the defaults of seven days and one showing per week
 * stay when the JSON omits them.
 */
package com.bytedance.mivezo.common_feed.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ChallengeGuideConfig {

    @SerializedName("not_appear_in_recent_x_days")
    val maxNotChallengeDay = 7


    @SerializedName("most_appear_count_per_week")
    val showPerWeekCount = 1

    fun create() = ChallengeGuideConfig()

}
