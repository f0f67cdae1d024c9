/*
 * Gson-mapped pair of an album id and its aweme ids, both defaulting to empty values.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class AlbumAwemeId(
    @SerializedName("album_id") var albumId: String = "",
    @SerializedName("aweme_ids") var awemeIds: List<String> = ArrayList()
)
