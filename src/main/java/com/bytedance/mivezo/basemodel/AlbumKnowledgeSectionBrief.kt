/*
 * Holds one section of a knowledge-point album, mapped from JSON keys and Serializable, with
 * albumId linking it back to its album. As in the album brief, equals, hashCode and toString each
 * call PatchProxy.proxy first and return its result when isSupported is set. Otherwise they work
 * over the four constructor fields.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description：知识点专辑Section信息
 */
@Keep
data class AlbumKnowledgeSectionBrief(
        @SerializedName("section_id")
        var sectionId: String? = "",
        @SerializedName("section_type")
        var sectionType: Int? = 0,
        @SerializedName("name")
        var name: String? = "",

        @SerializedName("album_id")
        var albumId: String? = "",
) : Serializable {

        /**
         * Passed to each PatchProxy.proxy call below; it stays null unless other code assigns it.
         */
        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect?=null

        }

        override fun equals(other: Any?): Boolean {
                PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 497).run { if (isSupported) return result as Boolean };

                if (this === other) return true
                if (other !is AlbumKnowledgeSectionBrief) return false

                // sectionType is a nullable Int, so == compares values, and a null type equals
                // only another null type.
                return sectionId == other.sectionId
                                && sectionType == other.sectionType
                                && name == other.name
                                && albumId == other.albumId;
        }

        override fun hashCode(): Int {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 496).run { if (isSupported) return result as Int };

                // Fields are folded in declaration order with a factor of 31, so swapping two
                // values changes the hash; null fields contribute 0.
                var result = sectionId?.hashCode() ?: 0
                result = 31 * result + (sectionType?.hashCode() ?: 0)
                result = 31 * result + (name?.hashCode() ?: 0)
                result = 31 * result + (albumId?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 500).run { if (isSupported) return result as String };

                return "AlbumKnowledgeSectionBrief(sectionId=$sectionId, sectionType=$sectionType, name=$name, albumId=$albumId)"
        }
}
