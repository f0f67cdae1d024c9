/*
 * Holds a rank title and an extra string for a POI, both empty by default.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiRankSimpleEntry(
    @SerializedName("rank_title") val rankTitle: String = "",
    @SerializedName("extra") val extra: String = ""
): Serializable
