/*
 * Holds one SPU record for a POI as parsed by Gson: ids, names, images, sale and image tags,
 * prices, an entry and icons. PoiSpuTag, PoiSpuEntryStruct and PoiSpuJsonExtStruct fill the nested
 * fields. Every field is nullable, so a missing key leaves null.
 */
package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory

import java.io.Serializable

data class PoiSpuStruct(
    @SerializedName("spu_id")
    val spuId: String? = null,
    @SerializedName("spu_type")
    val spuType: Int? = null,
    @SerializedName("customer_source")
    val customerSource: Int? = null,
    @SerializedName("customer_name")
    val customerName: String? = null,
    @SerializedName("spu_name")
    val spuName: String? = null,
    @SerializedName("image_url")
    val imageUrl: List<UrlModel>? = null,
    @SerializedName("sale_tags")
    val saleTags: List<PoiSpuTag>? = null,
    @SerializedName("price")
    val price: Long? = null,
    @SerializedName("origin_price")
    val originPrice: Long? = null,
    @SerializedName("entry")
    val entryStruct: PoiSpuEntryStruct? = null,
    @SerializedName("decision_info_list")
    val decisionInfoList: List<Any?>? = null,
    @SerializedName("image_tag")
    val imageTag: PoiSpuTag? = null,
    @SerializedName("icon_url")
    val iconUrl: UrlModel? = null,
    @SerializedName("icon_light_url")
    val iconLightUrl: UrlModel? = null,
    @SerializedName("ext_json")
    @JsonAdapter(StringJsonAdapterFactory::class)
    val poiSpuJsonExtStruct: PoiSpuJsonExtStruct? = null
)  : Serializable
