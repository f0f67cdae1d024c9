/*
 * Models one knowledge-album section read from JSON through the @SerializedName keys. Every
 * constructor parameter has a default, so Kotlin adds a no-argument constructor: keys missing from
 * the payload keep these defaults, while an explicit JSON null stores null. equals, hashCode and
 * toString each ask PatchProxy first with the shared changeQuickRedirect, and run the
 * field-by-field code below only when it does not report support.
 */
package com.bytedance.mivezo.basemodel.knowledge

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.google.gson.annotations.SerializedName
import com.bytedance.ultraman.basemodel.knowledge.AlbumSectionQuestion

@Keep
data class AlbumKnowledgeSection(
    @SerializedName("section_id") var sectionId: String? = "",
    @SerializedName("section_type") var sectionType: Int? = 2,
    @SerializedName("cover") var cover: ImageCommonStruct? = null,
    @SerializedName("name") var name: String? = "",
    @SerializedName("questions") var questions: List<AlbumSectionQuestion>? = ArrayList(),
    @SerializedName("aweme_id") var awemeId: String? = "",
    @SerializedName("challenge") var challenge: AlbumSectionChallenge? = null,
    @SerializedName("video_status") var videoSectionStatus: Int? = 0
) {
    override fun equals(other: Any?): Boolean {
        // The other object is wrapped in an array and sent with id 990. A supported result is cast
        // to Boolean and returned, so the field comparison is skipped.
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 990)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Lists and the nested challenge are compared by value, and two null fields count as
        // equal. Keep this field set the same as hashCode's.
        return this === other || (other is AlbumKnowledgeSection
            && sectionId == other.sectionId
            && sectionType == other.sectionType
            && cover == other.cover
            && name == other.name
            && questions == other.questions
            && awemeId == other.awemeId
            && challenge == other.challenge
            && videoSectionStatus == other.videoSectionStatus)
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 989)
        if (result.isSupported) {
            return result.result as Int
        }
        // Null fields add 0, and each step multiplies by 31 with Int overflow wrapping. With
        // sectionId null, sectionType 2 and cover null, the running value goes 0, then 2, then 62.
        var result1 = sectionId?.hashCode() ?: 0
        result1 = 31 * result1 + (sectionType?.hashCode() ?: 0)
        result1 = 31 * result1 + (cover?.hashCode() ?: 0)
        result1 = 31 * result1 + (name?.hashCode() ?: 0)
        result1 = 31 * result1 + (questions?.hashCode() ?: 0)
        result1 = 31 * result1 + (awemeId?.hashCode() ?: 0)
        result1 = 31 * result1 + (challenge?.hashCode() ?: 0)
        result1 = 31 * result1 + (videoSectionStatus?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 991)
        if (result.isSupported) {
            return result.result as String
        }
        return "AlbumKnowledgeSection(sectionId=$sectionId, sectionType=$sectionType, cover=$cover, name=$name, questions=$questions, awemeId=$awemeId, challenge=$challenge, videoSectionStatus=$videoSectionStatus)"
    }

    companion object {
        /**
         * This is a static field shared by all instances and passed to every PatchProxy call here.
         * It starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
