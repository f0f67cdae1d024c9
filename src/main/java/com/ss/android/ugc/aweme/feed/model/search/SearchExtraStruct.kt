/*
 * Groups the optional extra blocks read by Gson. Each block is parsed into its own type and left
 * null when its key is absent.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchExtraStruct : Serializable {
    /**
     * Keys mix camelCase and snake_case, and each must match the JSON exactly, because Gson skips
     * unknown keys and leaves the field null.
     */
    @SerializedName("searchShopStruct")
    private var searchShopStruct: SearchShopStruct? = null

    @SerializedName("liveProductStruct")
    private var liveProductStruct: LiveProductStruct? = null
    @SerializedName("videoFooterStruct")
    private var videoFooterStruct: FootViewInfo? = null
    @SerializedName("dynamic_header")
    private var dynamicHeader: DynamicStruct? = null
    @SerializedName("dynamic_body")
    private var dynamicBody: DynamicStruct? = null
    /**
     * Typed as the subclass, so this block reads clear_foot_corner besides the inherited
     * DynamicStruct fields.
     */
    @SerializedName("dynamic_footer")
    private var dynamicFooter: DynamicFooterStruct? = null

    @SerializedName("logImpressionStruct")
    private var logImpressionStruct: LogImpressionStruct? = null
    @SerializedName("viewControlStruct")
    private var viewControlStruct: ViewControlStruct? = null
    @SerializedName("search_tag")
    private var searchTag: String? = null
    @SerializedName("poi_info")
    private var poiInfo: PoiInfo? = null
    @SerializedName("is_music_intention")
    private var isMusicIntention: Boolean = false
}
