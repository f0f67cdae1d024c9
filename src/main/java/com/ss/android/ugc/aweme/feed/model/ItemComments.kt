/*
 * Gson model pairing a list of comments with the id of the aweme they belong to.
 */
package com.ss.android.ugc.aweme.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ss.ugc.aweme.CommentStructV2

@Keep
class ItemComments{
    @SerializedName("comments")
    var comments: List<CommentStructV2>? = null
    @SerializedName("aweme_id")
    var awemeId: Long? = 0L
}
