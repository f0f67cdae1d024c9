/*
 * Holds a product's title and lowest price, both as strings that stay empty when absent from the
 * JSON.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiProductSimpleInfo(
    @SerializedName("lowest_price")
    val lowestPrice: String = "",
    @SerializedName("title")
    val title: String = ""
): Serializable
