/*
 * Pairs an album brief with the section last viewed in it, as one entry of the album list that
 * Gson reads from the collection response; equality and hashing compare both fields.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.AlbumKnowledgeBrief
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumCollection(
    @SerializedName("album_brief")
    var albumBrief: AlbumKnowledgeBrief? = null,
    @SerializedName("latest_view_section")
    var latestSection: AlbumKnowledgeSectionBrief? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumCollection) return false

        if (albumBrief != other.albumBrief) return false
        if (latestSection != other.latestSection) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so an entry whose fields are both null hashes to 0.
        var result = albumBrief?.hashCode() ?: 0
        result = 31 * result + (latestSection?.hashCode() ?: 0)
        return result
    }
}
