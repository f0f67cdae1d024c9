/*
 * Gson-mapped payload where the JSON keys id, questions and extra fill nullable fields.
 */
package com.bytedance.mivezo.m_album_feed.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class KnowledgeGraphEvent(
        @SerializedName("id")
        val graphId: String?,
        @SerializedName("questions")
        val questions: ArrayList<String>?,
        @SerializedName("extra")
        val mobJsonStr: String?
)
