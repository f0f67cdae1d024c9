/*
 * Response model mapping JSON "words" to a suggestion word list and "origin_keyword" to keyword;
 * each defaults to null when missing.
 */
package com.bytedance.mivezo.m_wiki.model

import androidx.annotation.Keep
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.google.gson.annotations.SerializedName

@Keep
data class TeenSearchSugWordResponse(
    @SerializedName("words") val sugWordList: List<TeenSugWord>? = null,
    @SerializedName("origin_keyword") val keyword: String? = null
) : BaseResponse2<TeenSearchSugWordResponse>()
