/*
 * Holds one page of the collection list as Gson reads it: several counts, a paging cursor, a
 * has-more flag, and separate lists of album entries and Aweme items. Every constructor parameter
 * has a default, so Kotlin emits a no-arg constructor and keys missing from the JSON keep 0 or
 * null. Equality and hashing cover all eight fields.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

@Keep
data class CollectionListResponse(
    @SerializedName("collect_count")
    var collectCount: Int? = 0,
    @SerializedName("aweme_collect_count")
    var awemeCollectCount: Int? = 0,
    @SerializedName("studying_count")
    var studyingCount: Int? = 0,
    @SerializedName("filtered_count")
    var filteredCount: Int? = 0,
    @SerializedName("cursor")
    var cursor: Long? = 0,
    @SerializedName("has_more")
    var hasMore: Int? = 0,
    @SerializedName("album_collection_list")
    var albumCollections: List<AlbumCollection>? = null,
    @SerializedName("aweme_collection_list")
    var videoCollections: List<Aweme>? = null
) {

    /**
     * True only when has_more is exactly 1; 0, null or any other value, such as 2, reads as no
     * further page.
     */
    fun isHasMore() = hasMore == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionListResponse) return false

        if (collectCount != other.collectCount) return false
        if (awemeCollectCount != other.awemeCollectCount) return false
        if (studyingCount != other.studyingCount) return false
        if (filteredCount != other.filteredCount) return false
        if (cursor != other.cursor) return false
        if (hasMore != other.hasMore) return false
        // List equality compares elements in order, using AlbumCollection.equals for each album
        // entry.
        if (albumCollections != other.albumCollections) return false
        if (videoCollections != other.videoCollections) return false

        return true
    }

    override fun hashCode(): Int {
        var result = collectCount ?: 0
        result = 31 * result + (awemeCollectCount ?: 0)
        result = 31 * result + (studyingCount ?: 0)
        result = 31 * result + (filteredCount ?: 0)
        // A null cursor and a cursor of 0L both add 0 here, so they hash alike even though equals
        // tells them apart.
        result = 31 * result + (cursor?.hashCode() ?: 0)
        result = 31 * result + (hasMore ?: 0)
        result = 31 * result + (albumCollections?.hashCode() ?: 0)
        result = 31 * result + (videoCollections?.hashCode() ?: 0)
        return result
    }
}
