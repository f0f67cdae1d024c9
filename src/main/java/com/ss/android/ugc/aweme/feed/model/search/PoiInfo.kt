/*
 * Describes a point of interest: a name, a description, a schema link, three UrlModel icon lists
 * and a cover image, which Gson reads from poi_info.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

class PoiInfo : Serializable {
    @SerializedName("poi_name")
    private var poiName: String? = null
    @SerializedName("poi_description")
    private var poiDescription: String? = null
    @SerializedName("schema")
    private var schema: String? = null
    /**
     * Each list stays null, not empty, when its key is missing from the JSON.
     */
    @SerializedName("icon_list")
    private var iconList: List<UrlModel>? = null
    @SerializedName("icon_list_light")
    private var iconListLight: List<UrlModel>? = null
    @SerializedName("icon_list_list")
    private var iconListList: List<UrlModel>? = null
    @SerializedName("cover")
    private var cover: UrlModel? = null
}
