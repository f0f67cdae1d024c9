/*
 * Request for TeenProfileApi.getWorkList: the author's sec_user_id plus a paging cursor and page
 * count, serialized under snake_case keys.
 */
package com.bytedance.mivezo.m_profile.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FetchUserWorkRequest(
    @SerializedName("sec_user_id") var secUserId: String = "",
    @SerializedName("cursor") var cursor: Long = 0,
    @SerializedName("count") var count: Int = 0)
