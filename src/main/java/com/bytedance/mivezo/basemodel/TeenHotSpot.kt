/*
 * Describes one hot topic with its title, watch and video counts and an optional cover image, as
 * mapped from JSON.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance also needs the cover UrlModel to be serializable whenever it
 * is non-null.
 */
@Keep
data class TeenHotSpot(@SerializedName("hot_id") val hotId: String = "",
                       @SerializedName("title") val title: String = "",
                       @SerializedName("watch_count") val watchCount: Long = 0L,
                       @SerializedName("video_count") val videoCount: Int = 0,
                       @SerializedName("cover") val coverUrlModel: UrlModel? = null
                       ) : Serializable
