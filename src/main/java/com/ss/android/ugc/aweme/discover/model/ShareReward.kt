/*
 * Carries share-reward figures parsed by Gson, a consume percent as Int and the highest profit as
 * text, both null when absent.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShareReward(@SerializedName("reward_consume_percent")
                       val rewardConsumePercent: Int? = null,
                       @SerializedName("highest_profit")
                       val highestProfit: String? = null
) : Serializable
