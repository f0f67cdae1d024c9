/*
 * Gson-mapped record tying one aweme, and its id, to an album, with two status codes.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

/**
 * Defaults fill only absent keys, and an explicit JSON null still leaves a field null.
 */
@Keep
data class AlbumAwemeInfo(
    @SerializedName("aweme_id") var awemeId: String? = "",
    @SerializedName("album_id") var albumId: String? = "",
    @SerializedName("aweme") var aweme: Aweme? = null,
    @SerializedName("status") var albumAwemeStatus: Int? = 0,
    @SerializedName("album_status") var albumStatus: Int? = 0
)
