/*
 * Describes a live product block that Gson fills from the liveProductStruct key of
 * SearchExtraStruct.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveProductStruct : Serializable {
    @SerializedName("height")
    private var height: Int = 0
    @SerializedName("promotion_id")
    private var promotionId: String? = null
    @SerializedName("product_id")
    private var productId: String? = null
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("cover")
    private var cover: String? = null
    /**
     * Price is stored as text, so Gson keeps a numeric JSON value here as its string form.
     */
    @SerializedName("price")
    private var price: String? = null
    @SerializedName("scheme")
    private var scheme: String? = null
    @SerializedName("source")
    private var source: String? = null
    @SerializedName("commodity_type")
    private var commodityType: Int = 0
    @SerializedName("live_product_type")
    private var liveProductType: String? = null
    /**
     * With element type Any, each tag entry arrives as a generic map or value.
     */
    @SerializedName("tag_infos")
    private var tagInfos: List<Any>? = null
}
