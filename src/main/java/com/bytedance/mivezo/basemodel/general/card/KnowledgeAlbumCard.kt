/*
 * Describes one album card parsed by Gson from JSON, with title, cover, tags, counts, an optional
 * hot icon, display time and scheme. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor, and a missing key keeps its default when Gson builds through
 * that constructor. equals, hashCode and toString first hand the call to PatchProxy.proxy via
 * changeQuickRedirect, and otherwise compare, hash or print all thirteen fields.
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName

@Keep
data class KnowledgeAlbumCard(
    @SerializedName("album_id") val albumId: String? = null,
    @SerializedName("album_title") val albumTitle: String? = null,
    @SerializedName("album_cover") val albumCover: UrlModel? = null,
    @SerializedName("tags") val albumTags: List<String>? = null,
    @SerializedName("vv_count") val vvCount: Long? = 0,
    @SerializedName("icon") val hotIcon: KnowledgeAlbumCardIcon? = null,
    @SerializedName("show_timestamp") val showTimestamp: Long = 0,
    @SerializedName("show_time_str") val showTimeStr: String? = null,
    @SerializedName("scheme") val scheme: String? = null,
    var rank: Int = -1,
    @SerializedName("common_album_cover") val commonAlbumCover: ImageCommonStruct? = null,
    @SerializedName("knowledge_title") val knowledgeTitle: String? = null,
    @SerializedName("studying_count") val studyingCount: Long? = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        // A supported result from PatchProxy.proxy is returned as is and the comparison below
        // never runs. Otherwise, equality needs the same class and all thirteen fields equal, with
        // the tag lists compared element by element.
        val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 937)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is KnowledgeAlbumCard) return false

        if (albumId != other.albumId) return false
        if (albumTitle != other.albumTitle) return false
        if (albumCover != other.albumCover) return false
        if (albumTags != other.albumTags) return false
        if (vvCount != other.vvCount) return false
        if (hotIcon != other.hotIcon) return false
        if (showTimestamp != other.showTimestamp) return false
        if (showTimeStr != other.showTimeStr) return false
        if (scheme != other.scheme) return false
        if (rank != other.rank) return false
        if (commonAlbumCover != other.commonAlbumCover) return false
        if (knowledgeTitle != other.knowledgeTitle) return false
        if (studyingCount != other.studyingCount) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 936)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = albumId?.hashCode() ?: 0
        result = 31 * result + (albumTitle?.hashCode() ?: 0)
        result = 31 * result + (albumCover?.hashCode() ?: 0)
        result = 31 * result + (albumTags?.hashCode() ?: 0)
        result = 31 * result + (vvCount?.hashCode() ?: 0)
        result = 31 * result + (hotIcon?.hashCode() ?: 0)
        // showTimestamp is a non-null Long, so Long.hashCode folds its high and low 32 bits
        // together: a timestamp of 5 adds 5 after the running result is multiplied by 31.
        result = 31 * result + showTimestamp.hashCode()
        result = 31 * result + (showTimeStr?.hashCode() ?: 0)
        result = 31 * result + (scheme?.hashCode() ?: 0)
        result = 31 * result + rank
        result = 31 * result + (commonAlbumCover?.hashCode() ?: 0)
        result = 31 * result + (knowledgeTitle?.hashCode() ?: 0)
        result = 31 * result + (studyingCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 939)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "KnowledgeAlbumCard(albumId=$albumId, albumTitle=$albumTitle, albumCover=$albumCover, albumTags=$albumTags, vvCount=$vvCount, hotIcon=$hotIcon, showTimestamp=$showTimestamp, showTimeStr=$showTimeStr, scheme=$scheme, rank=$rank, commonAlbumCover=$commonAlbumCover, knowledgeTitle=$knowledgeTitle, studyingCount=$studyingCount)"
    }
}
