/*
 * Holds a short user record for POI views: ids, nickname, avatar image and follow status, read
 * from JSON by Gson.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

data class PoiSimpleUserStruct(
        @SerializedName("uid")
    val uid: String? = null,
        @SerializedName("sec_uid")
        val secUid: String? = null,
        @SerializedName("nickname")
        val nickName: String? = null,
        @SerializedName("avatar_thumb")
        val avatar: UrlModel? = null,
        @SerializedName("FollowStatus")
        val followStatus: Int = 0
)  : Serializable
