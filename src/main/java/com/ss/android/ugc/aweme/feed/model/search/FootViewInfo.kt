/*
 * Holds video footer settings that share keys with DynamicFooterStruct without inheriting from it.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FootViewInfo : Serializable {
    @SerializedName("clear_foot_corner")
    private var clearFootCorner: Boolean = false
    @SerializedName("raw_data")
    private var rawData: String? = null
    @SerializedName("schema")
    private var schema: String? = null
    /**
     * Parsed as a Float, so fractional JSON numbers are kept, and it stays 0 when absent.
     */
    @SerializedName("delay_show_time")
    private var delayShowTime: Float = 0.toFloat()
}
