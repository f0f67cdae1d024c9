/*
 * Gson-mapped album detail that holds the album's sections as a list, a brief of the latest viewed
 * section, status codes and a cover model.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.AlbumKnowledgeSectionBrief
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Sections default to an empty list and the other fields to empty strings, zero or null, so absent
 * keys never leave the list null, though an explicit JSON null can.
 */
@Keep
data class AlbumDetail(
    @SerializedName("album_id") var albumId: String? = "",
    @SerializedName("album_name") var albumName: String? = "",
    @SerializedName("album_sections") var albumSections: List<AlbumKnowledgeSectionV2>? = ArrayList(),
    @SerializedName("knowledge_graph_entity_id") var knowledgeGraphEntityId: String? = "",
    @SerializedName("collect_status") var collectStatus: Int? = 0,
    @SerializedName("latest_view_section") var latestViewSection: AlbumKnowledgeSectionBrief? = null,
    @SerializedName("album_status") var albumStatus: Int? = 0,
    @SerializedName("cover_info") var coverInfo: UrlModel? = null
)
