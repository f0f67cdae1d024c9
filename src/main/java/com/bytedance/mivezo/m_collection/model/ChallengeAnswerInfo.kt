/*
 * Holds a challenge section's status code with its best and total counts, read by Gson from
 * status, best_num and total_num, and Serializable so Java serialization can write it.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ChallengeAnswerInfo(
    @SerializedName("status")
    var challengeSectionStatus: Int?,
    @SerializedName("best_num")
    var bestNum: Int? = null,
    @SerializedName("total_num")
    var totalNum: Int? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeAnswerInfo) return false

        if (challengeSectionStatus != other.challengeSectionStatus) return false
        if (bestNum != other.bestNum) return false
        if (totalNum != other.totalNum) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31 and nulls count as 0: status 1, best 2 and total
        // null give 1, then 33, then 1023.
        var result = challengeSectionStatus ?: 0
        result = 31 * result + (bestNum ?: 0)
        result = 31 * result + (totalNum ?: 0)
        return result
    }
}
