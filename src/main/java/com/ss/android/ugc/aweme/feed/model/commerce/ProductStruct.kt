/*
 * Describes one product as Gson reads it from JSON: ids, text, a cover image, prices nested in a
 * PriceStruct, and a BackgroundVideoStruct kept under the extra key.
 */
package com.ss.android.ugc.aweme.feed.model.commerce

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

class ProductStruct : Serializable {
    /**
     * The JSON key and the Kotlin name differ here: id fills itemId, while product_id fills the
     * separate productId.
     */
    @SerializedName("id")
    private var itemId: String? = null

    @SerializedName("product_id")
    private var productId: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("desc")
    private var desc: String? = null

    @SerializedName("cover")
    private var cover: UrlModel? = null

    @SerializedName("price")
    private var price: PriceStruct? = null

    @SerializedName("tags")
    private var tags: List<Any>? = null

    @SerializedName("link")
    private var link: String? = null

    @SerializedName("promotion_id")
    private var promotionId: String? = null

    @SerializedName("kol_id")
    private var kolId: String? = null

    @SerializedName("sec_kol_id")
    private var secKolId: String? = null

    @SerializedName("sec_shop_id")
    private var secShopId: String? = null

    @SerializedName("extra")
    private var extra: BackgroundVideoStruct? = null

    /**
     * Unlike the nullable fields, these two are primitives, so they read as 0 when their key is
     * missing.
     */
    @SerializedName("visitor_count")
    private var visitorCount: Int = 0

    @SerializedName("promotion_source")
    private var promotionSource: Long = 0

    @SerializedName("share_link")
    private var shareLink: String? = null
}
