package com.ss.android.ugc.aweme.commerce.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

@Keep
data class PromotionVisitor(
    @SerializedName(value = "avatar")
    var avatars: List<UrlModel> = emptyList(),
    @SerializedName(value = "count")
    var count: Long = 0
) : Serializable
