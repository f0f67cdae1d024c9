/*
 * Keeps an album's current, recorded and total episode counts plus progress as Gson reads them.
 * @Keep stops shrinking tools from renaming the class.
 */
package com.ss.android.ugc.aweme.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TeenAlbumStatus(
    @SerializedName("current_episode")
    val currentEpisode: Int? = 0,

    @SerializedName("record_episode")
    val recordEpisode: Int? = 0,

    @SerializedName("total_episodes")
    val totalEpisode: Int? = 0,

    @SerializedName("progress")
    val recordProgress: Long? = 0) : Serializable
