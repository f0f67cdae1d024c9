/*
 * Holds a knowledge-point album summary read from JSON through the SerializedName keys, and is
 * Serializable so it can be passed as a whole object. The equals, hashCode and toString overrides
 * do what a data class would generate over the five constructor fields. Each of them first hands
 * its call to PatchProxy.proxy and returns the proxy's result when that result reports
 * isSupported.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description：知识点专辑信息
 */
@Keep
data class AlbumKnowledgeBrief(
        @SerializedName("album_id")
        var albumId: String? = "",

        @SerializedName("cover")
        var albumCover: UrlModel? = null,

        @SerializedName("title")
        var albumTitle: String? = null,

        @SerializedName("label_name_list")
        var labelNameList: MutableList<String>? = mutableListOf(),

        @SerializedName("knowledge_point_title")
        var knowledgeTitle: String? = null,
) : Serializable {

        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect?=null

        }



        override fun equals(other: Any?): Boolean {
                PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 492).run { if (isSupported) return result as Boolean };

                // Without a proxied result, two briefs are equal only when all five fields match;
                // labelNameList is compared element by element, in order.
                if (this === other) return true
                if (other !is AlbumKnowledgeBrief) return false
                return albumId == other.albumId
                                && albumCover == other.albumCover
                                && albumTitle == other.albumTitle
                                && labelNameList == other.labelNameList
                                && knowledgeTitle == other.knowledgeTitle
        }

        override fun hashCode(): Int {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 491).run { if (isSupported) return result as Int };

                // Each null field adds 0 at its step, so a brief whose five fields are all null
                // hashes to 0.
                var result = albumId?.hashCode() ?: 0
                result = 31 * result + (albumCover?.hashCode() ?: 0)
                result = 31 * result + (albumTitle?.hashCode() ?: 0)
                result = 31 * result + (labelNameList?.hashCode()?: 0)
                result = 31 * result + (knowledgeTitle?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 495).run { if (isSupported) return result as String };

                return "AlbumKnowledgeBrief(albumId=$albumId, albumCover=$albumCover, albumTitle=$albumTitle, labelNameList=$labelNameList, knowledgeTitle=$knowledgeTitle)"
        }
}
