package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.urlstruct.UrlStruct

import java.io.Serializable

/**
 * @Title: PoiItemAnchorInfo
 */
data class PoiItemAnchorInfo(
    @SerializedName("suffix")
    val suffix: PoiItemAnchorTag? = null,
    @SerializedName("minor_tags")
    val minorTags: List<PoiItemAnchorTag>? = arrayListOf(),
    @SerializedName("minor_tag_extend_time")
    val extendTime: Int = -1,
    @SerializedName("icon")
    val poiIconUrl: UrlStruct? = null,
    @SerializedName("service_icon")
    val serviceIconUrl: UrlStruct? = null,

    @SerializedName("type_name")
    val poiType: String? = ""
): Serializable
