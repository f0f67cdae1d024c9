/*
 * Gson body for requestSearchGeneralList: keyword and ageType must be given, while offset and
 * count default to 0 and 10, and searchId and wikiId default to empty strings.
 */
package com.bytedance.mivezo.m_wiki.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestSearchGeneralListBody(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("offset")
    val offset: Int = 0,
    @SerializedName("count")
    val count: Int = 10,
    @SerializedName("search_id")
    val searchId: String = "",
    @SerializedName("age_type")
    val ageType: Int,
    @SerializedName("wiki_id")
    val wikiId: String = ""
)
