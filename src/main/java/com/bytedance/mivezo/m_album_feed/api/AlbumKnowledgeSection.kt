/*
 * Maps one album knowledge section from JSON via Gson: id, numeric type, name, one Aweme, and
 * lists of questions and challenges.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.Aweme
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumKnowledgeSection(

    @SerializedName("section_id")
    var sectionId: String? = "",

    @SerializedName("section_type")
    var sectionType: Int? = 0,

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("aweme")
    var aweme: Aweme? = null,

    @SerializedName("questions")
    var questions: MutableList<AlbumSectionQuestion>? = ArrayList(),

    @SerializedName("challenge")
    var challenge: MutableList<AlbumSectionChallenge>? = mutableListOf()

)
