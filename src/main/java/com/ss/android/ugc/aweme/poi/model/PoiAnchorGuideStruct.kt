package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiAnchorGuideStruct
 */
data class PoiAnchorGuideStruct (
    @SerializedName("is_guide")
    var isGuide: Boolean = false,

    @SerializedName("title")
    var title: String = ""

): Serializable
