/*
 * Holds the JSON body that records a section of an album with a timestamp, sent as album_id,
 * section_id and current_time. TeenAlbumKnowledgeApi.recordAlbum fills current_time from the
 * server clock at call time. equals, hashCode and toString consult PatchProxy first, as in the
 * sibling request types.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class RecordAlbumRequest(@SerializedName("album_id") var albumId: String = "", @SerializedName("section_id") var sectionId: String = "", @SerializedName("current_time") var currentTime: Long = 0L) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2563)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // All three fields must match, so two records of the same section taken at different times
        // are not equal.
        return this === other || other is RecordAlbumRequest && this.albumId == other.albumId && this.sectionId == other.sectionId && this.currentTime == other.currentTime
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2562)
        if (result.isSupported) {
            return result.result as Int
        }
        // This uses the 31-multiplier fold, and Int overflow wraps silently. For albumId hash a,
        // sectionId hash b and currentTime 5, the result is (a*31+b)*31+5, because a Long of 5
        // hashes to 5.
        return ((((this.albumId?.hashCode() ?: 0) * 31) + (this.sectionId?.hashCode() ?: 0)) * 31) + this.currentTime.hashCode()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2567)
        if (result.isSupported) {
            return result.result as String
        }
        return "RecordAlbumRequest(albumId=$albumId, sectionId=$sectionId, currentTime=$currentTime)"
    }
}
