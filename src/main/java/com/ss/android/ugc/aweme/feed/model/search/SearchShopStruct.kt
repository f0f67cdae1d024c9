/*
 * Holds a shop block with a height, a scheme and raw data.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchShopStruct : Serializable {
    @SerializedName("height")
    private var height: Int = 0
    @SerializedName("scheme")
    private var scheme: String? = null
    /**
     * This key is rawData, unlike the raw_data key used by DynamicStruct and FootViewInfo.
     */
    @SerializedName("rawData")
    private var rawData: String? = null
}
