/*
 * Groups a list of album infos under a block id and title.
 */
package com.ss.android.ugc.aweme.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeenBlockItem(

    @SerializedName("block_id")
    val blockId: String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("albums")
    val albums: List<TeenAlbumInfo> = arrayListOf(),
)
