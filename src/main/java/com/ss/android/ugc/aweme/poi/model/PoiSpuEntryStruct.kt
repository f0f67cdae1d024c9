/*
 * Describes an SPU entry point with a schema type number, a URL and a title, each of which may be
 * null.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiSpuEntryStruct(
    @SerializedName("schema_type")
    val schemaType: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("title")
    val title: String? = null
)  : Serializable
