/*
 * Describes a Lynx view for a POI: its page URL, a raw data string and a height, read from JSON by
 * Gson.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiLynxStruct(
    @SerializedName("lynx_url")
    val lynxUrl: String? = null,
    @SerializedName("raw_data")
    val rawData: String? = null,
    @SerializedName("height")
    val height: Int = 0
) : Serializable
