/*
 * Describes one aweme's place in an album: the two ids, the nested Aweme and two integer status
 * codes, read from JSON by Gson under the annotated keys. Equality and hashing cover all five
 * fields.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumAwemeInfo(
    @SerializedName("aweme_id")
    var awemeId: String? = "",
    @SerializedName("album_id")
    var albumId: String? = "",
    @SerializedName("aweme")
    var aweme: Aweme? = null,
    @SerializedName("status")
    var albumAwemeStatus: Int? = 0,
    @SerializedName("album_status")
    var albumStatus: Int? = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumAwemeInfo) return false
        if (awemeId != other.awemeId) return false
        if (albumId != other.albumId) return false
        // This relies on Aweme's own equals, so two separate Aweme objects with the same content
        // match only if Aweme defines value equality.
        if (aweme != other.aweme) return false
        if (albumAwemeStatus != other.albumAwemeStatus) return false
        return albumStatus == other.albumStatus
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash, so an instance whose five fields are all null hashes to
        // 0.
        var result = awemeId.hashCode()
        result = 31 * result + albumId.hashCode()
        result = 31 * result + aweme.hashCode()
        result = 31 * result + albumAwemeStatus.hashCode()
        result = 31 * result + albumStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlbumAwemeInfo(awemeId=$awemeId, albumId=$albumId, aweme=$aweme, albumAwemeStatus=$albumAwemeStatus, albumStatus=$albumStatus)"
    }
}
