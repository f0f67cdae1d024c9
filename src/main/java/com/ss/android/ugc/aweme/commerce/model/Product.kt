/*
 * Product model that Gson fills from the JSON keys named in its SerializedName annotations. It
 * inherits the status fields of BaseResponse2 and is Serializable. Its nested PromotionVisitor and
 * ExposedComment types are Serializable too, as Java serialization of the whole object requires.
 */
package com.ss.android.ugc.aweme.commerce.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

class Product : BaseResponse2(), Serializable {
    @SerializedName("promotion_id")
    private var promotionId: String = ""

    @SerializedName("product_id")
    private var productId: String = ""

    @SerializedName("title")
    private var title: String = ""

    @SerializedName("elastic_title")
    private var elasticTitle: String = ""

    @SerializedName("card_url")
    private var cardUrl: String = ""

    @SerializedName("price")
    private var price: Long = 0L

    @SerializedName("sales")
    private var sales: Int = 0

    @SerializedName("promotion_source")
    private var promotionSource: Int = 0

    @SerializedName("elastic_images")
    private var elasticImages: List<UrlModel> = emptyList()

    @SerializedName("label")
    private var label: List<String> = emptyList()

    /**
     * This stays null when the response has no visitor object; otherwise it holds avatar images
     * and a count.
     */
    @SerializedName("visitor")
    private var visitor: PromotionVisitor? = null

    @SerializedName("jump_to_url")
    private var jumpToUrl: Boolean = false

    @SerializedName("comment_area")
    private var commentArea: String? = null

    @SerializedName("meta_param")
    private var metaParam: String? = null

    @SerializedName("schema")
    private var schema: String? = null

    /**
     * This stays null when the response carries no exposed comment.
     */
    @SerializedName("exposed_comment")
    private var exposedComment: ExposedComment? = null

}
