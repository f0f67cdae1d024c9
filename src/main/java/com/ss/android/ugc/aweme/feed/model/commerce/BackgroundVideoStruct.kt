/*
 * Holds a background video address and a cover image, mapped from bg_video_addr and
 * bg_video_cover. @JsonAdapter makes Gson read and write each through StringJsonAdapterFactory
 * instead of its default handling.
 */
package com.ss.android.ugc.aweme.feed.model.commerce

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.feed.model.PlayAddress
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory

import java.io.Serializable

class BackgroundVideoStruct : Serializable {
    @SerializedName("bg_video_addr")
    @JsonAdapter(StringJsonAdapterFactory::class)
    private var bgVideoAddr: PlayAddress? = null

    @SerializedName("bg_video_cover")
    @JsonAdapter(StringJsonAdapterFactory::class)
    private var bgVideoCover: UrlModel? = null
}
