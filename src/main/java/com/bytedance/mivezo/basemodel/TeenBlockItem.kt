/*
 * Holds one titled block of albums, mapped by Gson from the snake_case JSON keys.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The album list defaults to a fresh empty mutable list for each instance.
 */
@Keep
data class TeenBlockItem(@SerializedName("block_id") val blockId: String? = "",
                         @SerializedName("title") val title: String? = "",
                         @SerializedName("albums") val albums: MutableList<TeenAlbumInfo> = mutableListOf())
