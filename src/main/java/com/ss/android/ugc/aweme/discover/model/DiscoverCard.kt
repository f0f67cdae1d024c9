/*
 * Holds one discover card as Gson reads it from JSON, each property bound to the key in its
 * SerializedName. Being Serializable, the card can go through Java serialization only if the
 * nested UrlModel, ButtonInfo, MovieSource and MovieInfo objects are serializable too.
 */
package com.ss.android.ugc.aweme.discover.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

class DiscoverCard : Serializable {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("read_more")
    var readMore: String? = null
    @SerializedName("read_more_url")
    var readMoreUrl: String? = null
    @SerializedName("media_type")
    var mediaType: Int = 0
    @SerializedName("media_name")
    var mediaName: String? = null
    @SerializedName("classification")
    var classification: List<String>? = null
    @SerializedName("seqs_count")
    var seqsCount: Int = 0
    @SerializedName("cover")
    var cover: UrlModel? = null
    @SerializedName("release_date")
    var releaseDate: String? = null
    /**
     * Duration, rating and ratingStatus are boxed and nullable, so a missing key stays null and
     * can be told apart from a real zero; mediaType and seqsCount fall back to 0 instead.
     */
    @SerializedName("duration")
    var duration: Int? = null
    @SerializedName("rating")
    var rating: Float? = null
    @SerializedName("rating_status")
    var ratingStatus: Int? = null
    @SerializedName("media_tag")
    var mediaTag: String? = null
    @SerializedName("button")
    var button: ButtonInfo? = null
    @SerializedName("compass_id")
    var compassId: String? = null
    @SerializedName("episode_info")
    var episodeInfo: MovieSource? = null
    @SerializedName("movie_info")
    var movieInfo: MovieInfo? = null
}
