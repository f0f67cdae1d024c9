package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiSpuTag
 */
data class PoiSpuTag(
    @SerializedName("tag_type")
    val tagType: Int ?= null,
    @SerializedName("content")
    val content: String ?= null
): Serializable
