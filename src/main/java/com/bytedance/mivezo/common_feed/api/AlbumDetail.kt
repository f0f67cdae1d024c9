/*
 * Holds one album's detail as Gson parses it from JSON. Every parameter has a default, so a
 * no-argument constructor exists: missing keys keep defaults such as studyingStatus 1, but an
 * explicit JSON null still sets null. Sections use the basemodel.knowledge AlbumKnowledgeSection,
 * not this package's class of the same name.
 */
package com.bytedance.mivezo.common_feed.api

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.google.gson.annotations.SerializedName

/**
 * 功能模块：Album Detail Model
 */
@Keep
data class AlbumDetail(
    @SerializedName("album_id")
    var albumId: String? = "",
    @SerializedName("album_name")
    var albumName: String? = "",
    @SerializedName("album_sections")
    var albumSections: List<AlbumKnowledgeSection>? = mutableListOf(),
    @SerializedName("knowledge_graph_entity_id")
    var knowledgeGraphEntityId: String? = "",
    @SerializedName("collect_status")
    var collectStatus: Int? = 0,
    @SerializedName("latest_view_section")
    var latestViewSection: AlbumKnowledgeSectionBrief? = null,
    @SerializedName("album_status")
    var albumStatus: Int? = 0,
    @SerializedName("cover_info")
    var coverInfo: UrlModel? = null,
    @SerializedName("studying_status")
    var studyingStatus: Int? = 1
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
