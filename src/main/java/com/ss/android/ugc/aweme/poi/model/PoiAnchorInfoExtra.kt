package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiAnchorInfoExtra
 */
data class PoiAnchorInfoExtra(
    @SerializedName("biz_type")
    val bizType: Int = 0,
    @SerializedName("biz_id")
    val bizId: String? = "",
    @SerializedName("spu_platform_source")
    val spuPlatformSource: Int = 0,

    //indirectPoi 拓展，服务项的描述
    @SerializedName("indirect_poi_service_radius")
    val serviceRadius: String? = "",
    @SerializedName("indirect_poi_service_desc")
    val serviceDesc: String? = "",
    @SerializedName("indirect_poi_service_suffix_tag")
    val serviceSuffixTag: String = "",

    //poi对应的poi_id
    @SerializedName("poi_id")
    val poiId: String = "",

    //服务项的product_id
    @SerializedName("product_id")
    val productId: String? = "",

    @SerializedName("product_ext_id")
    val productExtId: String = "",
    @SerializedName("product_type")
    val productType: Int = 0,

    //服务项所在小程序拓展字段
    @SerializedName("auto_open_micro_app")
    val autoOpenMicroApp: Int = 0,
    @SerializedName("is_pre_load_micro_app")
    val needPreloadMiniApp: Int = 0,
    @SerializedName("micro_app_url")
    val preloadUrl: String? = "",

    @SerializedName("spu_entry")
    val poiSpuEntryStruct: PoiSpuEntryStruct? = null

): Serializable
