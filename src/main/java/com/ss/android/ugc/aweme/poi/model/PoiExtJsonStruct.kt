package com.ss.android.ugc.aweme.poi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Title: PoiExtJsonStruct
 */
data class PoiExtJsonStruct(
    @SerializedName("item_ext")
    val poiItemExtStruct: PoiItemExtStruct? = null,
    @SerializedName("indirect_poi_list")
    val indirectPoiInfos: List<Any>? = null,
    @SerializedName("indirect_poi_extra")
    val poiAnchorInfoExtra: PoiAnchorInfoExtra? = null,
    @SerializedName("service_type_bury")
    val serviceType: String? = null
): Serializable
