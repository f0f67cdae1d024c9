/*
 * Describes an album with its title, three cover variants, status, orientation, icon and source.
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and
 * keys missing from the JSON keep these defaults rather than becoming null.
 */
package com.ss.android.ugc.aweme.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

@Keep
data class TeenAlbumInfo(
    @SerializedName("album_id")
    val albumId: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("cover_url")
    val coverUrlModel: UrlModel? = null,
    @SerializedName("cover_auto_gen")
    val autoGenCover: UrlModel? = null,
    @SerializedName("cover_dynamic")
    val dynamicCover: UrlModel? = null,
    @SerializedName("status")
    val status: TeenAlbumStatus? = null,
    @SerializedName("orientation")
    val orientation: Int? = 0,
    @SerializedName("icon")
    val icon: IconStruct? = null,
    @SerializedName("source")
    val source: Int? = 0
    ) : Serializable
