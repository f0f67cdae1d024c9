/*
 * Holds three optional values parsed from an argument bundle under Gson names, and derives a tab
 * type, a de-duplicated id list and an eligibility check from them. Equality and hashing use all
 * three fields.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.ui.fragment

import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.google.gson.annotations.SerializedName

internal class DetailFeedParams(
    @SerializedName("enter_from") private var enterFrom: String? = null,
    @SerializedName("aweme_ids") private var awemeIds: String? = null,
    @SerializedName("use_out_model") private var useOutModel: Boolean? = false
) {

    /**
     * Only "push" maps to 12; null lets callers fall back to their own default.
     */
    val tabType: Int? get() = if( enterFrom == "push" ) 12 else null

    /**
     * A null useOutModel is not eligible; it must be exactly false.
     */
    fun isOutModelEligible() = useOutModel == false && awemeIdList.isNotEmpty()

    /**
     * "a,,b,a" splits to [a, "", b, a], toSet gives {a, "", b} in first-seen order, and filter
     * leaves [a, b].
     */
    val awemeIdList: List<String> get() = awemeIds?.split(",")?.toSet()?.filter { it.isNotEmpty() } ?: emptyList()

    fun getAlbumAwemeIds(): List<AlbumAwemeId> {
        // One entry with album id "0" that holds every id.
        return listOf(AlbumAwemeId(albumId = "0", awemeIds = awemeIdList.toMutableList()))
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is DetailFeedParams ->
            enterFrom == other.enterFrom && awemeIds == other.awemeIds && useOutModel == other.useOutModel
        else -> false
    }

    override fun hashCode(): Int {
        var result = enterFrom?.hashCode() ?: 0
        result = 31 * result + (awemeIds?.hashCode() ?: 0)
        result = 31 * result + (useOutModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoPlayerNormalPageModel(enterFrom=$enterFrom, awemeIdsString=$awemeIds, useOutModel=$useOutModel)"
    }
}
