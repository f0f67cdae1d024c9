/*
 * Pairs one album id with a list of aweme ids under snake_case JSON keys; @Keep stops code
 * shrinking from removing or renaming the class that Gson fills by reflection.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumAwemeId(
    @SerializedName("album_id")
    var albumId: String = "",
    @SerializedName("aweme_ids")
    var awemeIds: MutableList<String> = ArrayList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumAwemeId) return false
        if (albumId != other.albumId) return false
        // List equality compares elements in order, so the same ids in a different order make two
        // instances unequal.
        return awemeIds == other.awemeIds
    }

    override fun hashCode(): Int {
        var result = albumId.hashCode()
        result = 31 * result + awemeIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlbumAwemeId(albumId=$albumId, awemeIds=$awemeIds)"
    }
}
