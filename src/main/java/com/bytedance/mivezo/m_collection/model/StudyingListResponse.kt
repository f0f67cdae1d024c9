/*
 * Gson-mapped page of studying knowledge items with counts, a paging cursor and a has_more flag
 * stored as an integer.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudyingListResponse(
    @SerializedName("studying_count") var studyingCount: Int? = 0,
    @SerializedName("collection_count") var collectCount: Int? = 0,
    @SerializedName("filtered_count") var filteredCount: Int? = 0,
    @SerializedName("cursor") var cursor: Long? = 0,
    @SerializedName("studying_knowledge_list") var studyingKnowledgeList: List<StudyingKnowledge>? = null,
    @SerializedName("has_more") var hasMore: Int? = 0
) {

    /**
     * Only the value 1 counts as true; null, 0 or any other number means no more pages.
     */
    fun isHasMore():Boolean{
        return hasMore != null && hasMore == 1
    }
}
