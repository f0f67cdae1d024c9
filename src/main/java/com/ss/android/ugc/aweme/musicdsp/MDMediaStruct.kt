/*
 * Gson model of one media entry. mediaType holds one of the companion codes, and the entry carries
 * optional music, aweme, musicMedia and songInfo payloads.
 */
package com.ss.android.ugc.aweme.musicdsp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Aweme

@Keep
data class MDMediaStruct(
    @SerializedName("media_type")
    var mediaType: String? = null,

    @SerializedName("id_str")
    var id: String? = null,

    @SerializedName("music")
    var music: MDMusic? = null,

    @SerializedName("aweme")
    var aweme: Aweme? = null,

    @SerializedName("music_media")
    var musicMedia: MDMusicMedia? = null,

    @SerializedName("song_info")
    var songInfo: SongInfo? = null,

    @SerializedName("source_queue")
    var sourceQueue: String? = ""

) {
    companion object {
        const val MEDIA_TYPE_PICTURES = "1"
        const val MEDIA_TYPE_VIDEO = "2"
        const val MEDIA_TYPE_FULL_SONG = "3"
    }

    /**
     * Uses the same four values as equals, so equal entries hash alike.
     */
    override fun hashCode(): Int {
        var result = mediaType?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (music?.mid?.hashCode() ?: 0)
        result = 31 * result + (aweme?.aid?.hashCode() ?: 0)
        return result
    }

    /**
     * songInfo, musicMedia and sourceQueue are ignored, and music and aweme are compared only by
     * mid and aid. Entries that differ only in those parts are therefore equal, for example inside
     * a set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MDMediaStruct

        if (mediaType != other.mediaType) return false
        if (id != other.id) return false
        if (music?.mid != other.music?.mid) return false
        if (aweme?.aid != other.aweme?.aid) return false

        return true
    }
}
