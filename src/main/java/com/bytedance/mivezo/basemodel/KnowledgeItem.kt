/*
 * Mutable, Serializable model of one knowledge entry: ids, several titles, a cover image, a type
 * and a hot icon, each mapped to a snake_case JSON key and null by default. Equals, hashCode and
 * toString each hand the call to PatchProxy first and use the patch's result when isSupported is
 * true. Otherwise all eleven fields take part in declaration order, with cover compared through
 * ImageCommonStruct's own equals.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCardIcon
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and any key
 * absent from the JSON leaves its field null.
 */
@Keep
data class KnowledgeItem(
        @SerializedName("knowledge_item_id")
        var knowledgeItemId: String? = null,
        @SerializedName("album_id")
        var albumId: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("sub_title")
        var subTitle: String? = null,
        @SerializedName("chapter_id")
        var chapterId: String? = null,
        @SerializedName("cover")
        var cover: ImageCommonStruct? = null,
        @SerializedName("type")
        @AlbumType
        var type: Int? = null,
        @SerializedName("hot_icon")
        var hotIcon: KnowledgeAlbumCardIcon? = null,
        @SerializedName("album_title")
        var albumTitle: String? = null,
        @SerializedName("knowledge_title")
        var knowledgeTitle: String? = null,
        @SerializedName("chapter_title")
        var chapterTitle: String? = null
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The fields are var, so changing one after storing the item in a hash-based set or map
     * changes this hash and can make the entry unfindable.
     */
    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 616)
        return if (proxy.isSupported) {
            // The patch result must be an Int, because it is cast. Otherwise field k of 11 is
            // multiplied by 31^(11-k), wrapping on overflow. Only chapterId (fifth) set with hash
            // h gives 887503681*h, and only chapterTitle gives its own hash.
            proxy.result as Int
        } else 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (knowledgeItemId?.hashCode()
                ?: 0) + (albumId?.hashCode() ?: 0)) + (title?.hashCode() ?: 0)) + (subTitle?.hashCode()
                ?: 0)) + (chapterId?.hashCode() ?: 0)) + (cover?.hashCode()
                ?: 0)) + (type?.hashCode() ?: 0)) + (hotIcon?.hashCode()
                ?: 0)) + (albumTitle?.hashCode() ?: 0)) + (knowledgeTitle?.hashCode()
                ?: 0)) + (chapterTitle?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 617)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else if (this === other) {
            true
        } else {
            // Every one of the eleven fields must match, so two items with the same
            // knowledgeItemId but different titles are unequal.
            other is KnowledgeItem && knowledgeItemId == other.knowledgeItemId && albumId == other.albumId && title == other.title && subTitle == other.subTitle && chapterId == other.chapterId && cover == other.cover && type == other.type && hotIcon == other.hotIcon && albumTitle == other.albumTitle && knowledgeTitle == other.knowledgeTitle && chapterTitle == other.chapterTitle
        }
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 618)
        return if (proxy.isSupported) proxy.result as String else "KnowledgeItem(knowledgeItemId=$knowledgeItemId, albumId=$albumId, title=$title, subTitle=$subTitle, chapterId=$chapterId, cover=$cover, type=$type, hotIcon=$hotIcon, albumTitle=$albumTitle, knowledgeTitle=$knowledgeTitle, chapterTitle=$chapterTitle)"
    }

}
