/*
 * Holds the challenge figures of one album section as Gson reads them from JSON, with each key
 * mapped to a nullable Int that defaults to 0. equals, hashCode and toString are written out over
 * all nine fields in declaration order. Each of them first asks PatchProxy about the shared
 * changeQuickRedirect, and returns the redirect's result when it reports isSupported. Otherwise it
 * falls through to the field logic.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class AlbumSectionChallenge(
        @SerializedName("attended_count")
        var attendedCount: Int? = 0,
        @SerializedName("status")
        var challengeSectionStatus: Int? = 0,
        @SerializedName("best_score")
        var bestScore: Int? = 0,
        @SerializedName("total_score")
        var totalScore: Int? = 0,
        @SerializedName("pk_status")
        var pkStatus: Int? = 0,
        @SerializedName("score_status")
        var scoreStatus: Int? = 0,
        @SerializedName("best_num")
        var bestNum: Int? = 0,
        @SerializedName("total_num")
        var totalNum: Int? = 0,
        @SerializedName("change_status")
        var changeStatus: Int? = 0
) {
        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        
        override fun equals(other: Any?): Boolean {
                // The argument is packed into an array for the redirect, and the field comparison
                // is skipped only when the result reports isSupported.
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 4568)
                if (proxy.isSupported) {
                        return proxy.result as Boolean
                }
                // The same reference goes straight to true; otherwise the type check rejects null
                // and other classes.
                if (this !== other) {
                        if (other !is AlbumSectionChallenge) {
                                return false
                        }
                        // Each Int? is compared by value, so null equals only null and a null
                        // field differs from 0.
                        if (this.attendedCount != other.attendedCount || this.challengeSectionStatus != other.challengeSectionStatus || this.bestScore != other.bestScore || this.totalScore != other.totalScore || this.pkStatus != other.pkStatus || this.scoreStatus != other.scoreStatus || this.bestNum != other.bestNum || this.totalNum != other.totalNum || this.changeStatus != other.changeStatus) {
                                return false
                        }
                }
                return true
        }

        override fun hashCode(): Int {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4567)
                if (proxy.isSupported) {
                        return proxy.result as Int
                }
                // Builds a 31-multiplier chain in field order, with null counting as 0, so a null
                // field and a 0 field hash alike while still comparing unequal. For example,
                // changeStatus = 1 with the rest 0 gives 1, and totalNum = 1 alone gives 31. Int
                // arithmetic wraps, so attendedCount = 1 alone gives 31^8, which wraps to
                // -1807454463.
                var hashCode = (this.attendedCount?.hashCode() ?: 0) * 31
                var status = this.challengeSectionStatus
                var statusHash: Int = status?.hashCode() ?: 0
                var afterStatus: Int = (hashCode + statusHash) * 31
                var bestScore = this.bestScore
                var bestScoreHash: Int = bestScore?.hashCode() ?: 0
                var afterBestScore: Int = (afterStatus + bestScoreHash) * 31
                var totalScore = this.totalScore
                var totalScoreHash: Int = totalScore?.hashCode() ?: 0
                var afterTotalScore: Int = (afterBestScore + totalScoreHash) * 31
                var pkStatus = this.pkStatus
                var pkStatusHash: Int = pkStatus?.hashCode() ?: 0
                var afterPkStatus: Int = (afterTotalScore + pkStatusHash) * 31
                var scoreStatus = this.scoreStatus
                var scoreStatusHash: Int = scoreStatus?.hashCode() ?: 0
                var afterScoreStatus: Int = (afterPkStatus + scoreStatusHash) * 31
                var bestNum = this.bestNum
                var bestNumHash: Int = bestNum?.hashCode() ?: 0
                var afterBestNum: Int = (afterScoreStatus + bestNumHash) * 31
                var totalNum = this.totalNum
                var totalNumHash: Int = totalNum?.hashCode() ?: 0
                var afterTotalNum: Int = (afterBestNum + totalNumHash) * 31
                var changeStatus = this.changeStatus
                var changeStatusHash: Int = changeStatus?.hashCode() ?: 0
                return afterTotalNum + changeStatusHash
        }

        override fun toString(): String {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4570)
                if (proxy.isSupported) {
                        return proxy.result as String
                }
                // Null fields print as the text null.
                return "AlbumSectionChallenge(attendedCount=" + this.attendedCount + ", challengeSectionStatus=" + this.challengeSectionStatus + ", bestScore=" + this.bestScore + ", totalScore=" + this.totalScore + ", pkStatus=" + this.pkStatus + ", scoreStatus=" + this.scoreStatus + ", bestNum=" + this.bestNum + ", totalNum=" + this.totalNum + ", changeStatus=" + this.changeStatus + ")"
        }
}
