/*
 * Holds minimum, maximum and market prices as nullable Longs, so a missing key leaves null, which
 * a reader can tell apart from a real price of 0.
 */
package com.ss.android.ugc.aweme.feed.model.commerce

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PriceStruct : Serializable {
    @SerializedName("min_price")
    private var minPrice: Long? = null

    @SerializedName("max_price")
    private var maxPrice: Long? = null

    @SerializedName("market_price")
    private var marketPrice: Long? = null
}
