package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiAnchorSuffixStruct
 */
data class PoiAnchorSuffixStruct(
    @SerializedName("suffix_type")
    var suffixType: Int ?= null,
    @SerializedName("suffix_desc")
    var suffixDesc: String ?= null
): Serializable
