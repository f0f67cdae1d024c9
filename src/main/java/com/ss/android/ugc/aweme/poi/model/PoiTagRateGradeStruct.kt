package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

/**
 * @Title: PoiTagRateGradeStruct
 */
data class PoiTagRateGradeStruct(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("selected_uri")
    var selectedUri: UrlModel? = null,
    @SerializedName("unselected_uri")
    var unSelectUri: UrlModel? = null,
    @SerializedName("rate_tags")
    var rateTags: List<Any>? = null
) : Serializable
