/*
 * Carries extra data for a POI item: nested anchor guide, suffix, info and comment objects, plus
 * URLs, a sub type and a card time.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these values
 * for keys missing from the JSON.
 */
data class PoiItemExtStruct(
    @SerializedName("anchor_guide")
    var anchorGuideStruct: PoiAnchorGuideStruct? = null,
    @SerializedName("anchor_suffix")
    var anchorSuffixStruct: PoiAnchorSuffixStruct? = null,
    @SerializedName("poi_detail_explore_url")
    var detailExploreUrl: String = "",
    @SerializedName("sub_type")
    var subType: String = "",
    @SerializedName("anchor_info")
    val poiItemAnchorInfo: PoiItemAnchorInfo? = null,
    @SerializedName("anchor_comment")
    val anchorComment: PoiAnchorCommentStruct? = null,
    @SerializedName("spu_card_extend_time")
    val spuCardExtendTime: Long = 0L,
    @SerializedName("spu_card_lynx_url")
    val spuCardLynxUrl: String = ""

) : Serializable
