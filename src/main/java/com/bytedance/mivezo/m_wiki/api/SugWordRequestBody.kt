package com.bytedance.mivezo.m_wiki.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description: 搜索联想词请求 Body
 */
@Keep
data class SugWordRequestBody(
    @SerializedName("keyword")
    val keyword: String,
)
