package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiAnchorStruct
 */
data class PoiAnchorStruct(
   //一级标签
   @SerializedName("primary_tags")
   val primaryTags: List<Any>? = null,
   //二级标签
   @SerializedName("minor_tags")
   val minorTags: List<Any>? = null
): Serializable
