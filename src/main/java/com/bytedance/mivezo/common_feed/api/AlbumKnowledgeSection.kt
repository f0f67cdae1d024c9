/*
 * Describes one album section as Gson reads it. Missing keys keep their defaults (empty strings, 0
 * and empty lists), while explicit JSON nulls override them.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.ultraman.basemodel.knowledge.AlbumSectionQuestion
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
    var questions: List<AlbumSectionQuestion>? = mutableListOf(),

    @SerializedName("challenge")
    var challenge: List<AlbumSectionChallenge>? = mutableListOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
