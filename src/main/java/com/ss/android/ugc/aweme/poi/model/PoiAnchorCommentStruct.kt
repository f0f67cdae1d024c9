/*
 * Holds a Serializable, Gson-mapped comment record: optional description lines, a gray label that
 * defaults to empty, and an optional nested anchor struct.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiAnchorCommentStruct(
        @SerializedName("descs")
        val desc: List<String>? = null,

        @SerializedName("gray_label")
        val grayLabel: String = "",

        @SerializedName("poi_anchor")
        val poiAnchor: PoiAnchorStruct? = null

): Serializable
