/*
 * Models the challenge progress attached to an album section, with scores, counts and status codes
 * read from JSON through their @SerializedName keys. Every parameter has a default, so missing
 * keys keep 0 or null. AlbumKnowledgeSection embeds this class, so its equality and hash feed into
 * the section's. Equality, hashing and the text form each defer to PatchProxy first when it
 * reports support.
 */
package com.bytedance.mivezo.basemodel.knowledge

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumSectionChallenge(
    @SerializedName("attended_count") var attendedCount: Int? = 0,
    @SerializedName("status") var challengeSectionStatus: Int? = 0,
    @SerializedName("best_score") var bestScore: Int? = 0,
    @SerializedName("total_score") var totalScore: Int? = 0,
    @SerializedName("pk_status") var pkStatus: Int? = 0,
    @SerializedName("score_status") var scoreStatus: Int? = 0,
    @SerializedName("best_num") var bestNum: Int? = 0,
    @SerializedName("total_num") var totalNum: Int? = 0,
    @SerializedName("change_status") var changeStatus: Int? = 0,
    @SerializedName("not_attended_copywriting") var notAttendedCopyWriting: String? = null,
    @SerializedName("section_id") var sectionId: String? = null,
    var albumId: String? = null,
    var albumTitle: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        // This call uses id 996. A supported proxy result is returned as the equality answer, and
        // no fields are compared.
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 996)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // All thirteen properties are compared, which is the same set hashCode folds in. Adding a
        // property means updating all three methods.
        return this === other || (other is AlbumSectionChallenge
            && attendedCount == other.attendedCount
            && challengeSectionStatus == other.challengeSectionStatus
            && bestScore == other.bestScore
            && totalScore == other.totalScore
            && pkStatus == other.pkStatus
            && scoreStatus == other.scoreStatus
            && bestNum == other.bestNum
            && totalNum == other.totalNum
            && changeStatus == other.changeStatus
            && notAttendedCopyWriting == other.notAttendedCopyWriting
            && sectionId == other.sectionId
            && albumId == other.albumId
            && albumTitle == other.albumTitle)
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 994)
        if (result.isSupported) {
            return result.result as Int
        }
        // Fields are folded with a factor of 31, and nulls count as 0. With attendedCount 1,
        // challengeSectionStatus 2 and bestScore 0, the value goes 1, then 31*1+2 = 33, then 1023.
        var result1 = attendedCount?.hashCode() ?: 0
        result1 = 31 * result1 + (challengeSectionStatus?.hashCode() ?: 0)
        result1 = 31 * result1 + (bestScore?.hashCode() ?: 0)
        result1 = 31 * result1 + (totalScore?.hashCode() ?: 0)
        result1 = 31 * result1 + (pkStatus?.hashCode() ?: 0)
        result1 = 31 * result1 + (scoreStatus?.hashCode() ?: 0)
        result1 = 31 * result1 + (bestNum?.hashCode() ?: 0)
        result1 = 31 * result1 + (totalNum?.hashCode() ?: 0)
        result1 = 31 * result1 + (changeStatus?.hashCode() ?: 0)
        result1 = 31 * result1 + (notAttendedCopyWriting?.hashCode() ?: 0)
        result1 = 31 * result1 + (sectionId?.hashCode() ?: 0)
        result1 = 31 * result1 + (albumId?.hashCode() ?: 0)
        result1 = 31 * result1 + (albumTitle?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        // This call uses id 998 and hashCode uses 994, so each method passes its own id to the
        // proxy.
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 998)
        if (result.isSupported) {
            return result.result as String
        }
        return "AlbumSectionChallenge(attendedCount=$attendedCount, challengeSectionStatus=$challengeSectionStatus, bestScore=$bestScore, totalScore=$totalScore, pkStatus=$pkStatus, scoreStatus=$scoreStatus, bestNum=$bestNum, totalNum=$totalNum, changeStatus=$changeStatus, notAttendedCopyWriting=$notAttendedCopyWriting, sectionId=$sectionId, albumId=$albumId, albumTitle=$albumTitle)"
    }

    companion object {
        /**
         * This static hook field is shared by all instances and handed to each PatchProxy call. It
         * is null until something assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
