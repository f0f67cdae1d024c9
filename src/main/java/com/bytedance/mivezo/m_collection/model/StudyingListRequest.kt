/*
 * Request body with a required cursor and sorting dimension; neither field is nullable or
 * defaulted.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudyingListRequest(

    @SerializedName("cursor")
    var cursor: Long,
    @SerializedName("sorting_dimension")
    var sortingDimension: Int
)
