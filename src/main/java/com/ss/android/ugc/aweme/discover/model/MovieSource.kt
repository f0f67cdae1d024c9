/*
 * Describes a long-video album or episode source as Gson reads it from JSON: episode counts,
 * cover, payment and play state, schema links and tags. It nests MovieModule and LvideoTag models
 * and is Serializable along with them.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

class MovieSource : Serializable {
    @SerializedName("album_id")
    var albumId: String? = null
    @SerializedName("latest_seqs_count")
    var latestSeqsCount: Int = 0
    /**
     * The Kotlin names do not follow the keys: current_count fills seqsCount while seqs_count
     * fills totalSeqsCount, the reverse of DiscoverCard, where seqs_count goes to seqsCount.
     */
    @SerializedName("current_count")
    var seqsCount: Int = 0
    @SerializedName("seqs_count")
    var totalSeqsCount: Int = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("desc")
    var desc: String? = null
    @SerializedName("cover")
    var cover: UrlModel? = null
    @SerializedName("duration")
    var duration: Double = 0.toDouble()
    @SerializedName("mp_id")
    var mpId: Int = 0
    @SerializedName("mp_icon")
    var mpIcon: String? = null
    @SerializedName("payment_status")
    var paymentStatus: Int = 0
    @SerializedName("release_date")
    var releaseDate: Long = 0L
    @SerializedName("tags")
    var tags: List<String>? = null
    /**
     * Elements are typed as Any, so Gson builds generic values for them, such as LinkedTreeMap for
     * JSON objects and Double for numbers, and callers must cast.
     */
    @SerializedName("episode_list")
    var episodeList: List<Any>? = null
    @SerializedName("play_word")
    var playWord: String? = null
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("has_more")
    var hasMore: Boolean = false
    @SerializedName("mp_name")
    var mpName: String? = null
    @SerializedName("schema")
    var schema: String? = null
    @SerializedName("cid")
    var cid: String? = null
    @SerializedName("album_group_id")
    var albumGroupId: String? = null
    @SerializedName("movie_module")
    var movieModule: MovieModule? = null
    @SerializedName("schema_type")
    var schemaType: Int = 0
    @SerializedName("poster_tag_type")
    var posterTagType: Int = 0
    @SerializedName("lvideo_tag")
    var lvideoTag: LvideoTag? = null
    @SerializedName("lvideo_tag_light")
    var lvideoTagLight: LvideoTag? = null

    /**
     * Builds a one-line dump of the fields for logging; albumGroupId appears as agid, episodeList
     * as episodesList, and the two LvideoTag fields are left out.
     */
    override fun toString(): String {
        return "MovieSource(albumId=$albumId, latestSeqsCount=$latestSeqsCount, seqsCount=$seqsCount, totalSeqsCount=$totalSeqsCount, " +
                "title=$title, desc=$desc, cover=$cover, duration=$duration, mpId=$mpId, mpIcon=$mpIcon, paymentStatus=$paymentStatus, " +
                "releaseDate=$releaseDate, tags=$tags, episodesList=$episodeList, playWord=$playWord, status=$status, hasMore=$hasMore, " +
                "mpName=$mpName, schema=$schema, cid=$cid, agid=$albumGroupId, movieModule=$movieModule, schemaType=$schemaType, " +
                "posterTag=\$, posterTagType=$posterTagType)"
    }
}
