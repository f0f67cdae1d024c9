/*
 * Gson model of a works page: the next cursor, has_more as an integer flag, and the list of items,
 * null when the field is absent.
 */
package com.bytedance.mivezo.m_profile.awemelist.work

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.google.gson.annotations.SerializedName

@Keep
data class UserAuthorPostResponse(
    @SerializedName("cursor")
    var cursor: Long = 0,
    @SerializedName("has_more")
    var hasMore: Int = 0,
    @SerializedName("aweme_list")
    var awemeList: List<Aweme>? = null
) : BaseResponse2<UserAuthorPostResponse>()
