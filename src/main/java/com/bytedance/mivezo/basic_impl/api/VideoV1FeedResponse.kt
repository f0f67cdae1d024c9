/*
 * Reply body for the video feed: the aweme_list items and the cursor to send for the next page.
 */
package com.bytedance.mivezo.basic_impl.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

@Keep
data class VideoV1FeedResponse(
    @SerializedName("aweme_list")
    var items: MutableList<Aweme>? = mutableListOf(),
    @SerializedName("cursor")
    var cursor: Int = 0
)
