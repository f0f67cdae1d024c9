/*
 * Links a video id and an optional Video object to an offset. The offset is a nullable Int, so a
 * missing value can be told apart from an offset of 0.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Video
import java.io.Serializable

class VideoPosition : Serializable {
    @SerializedName("video_id")
    private var videoId: String? = null
    @SerializedName("video")
    private var video: Video? = null
    @SerializedName("offset")
    private var offset: Int? = null
}
