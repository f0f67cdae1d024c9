/*
 * Describes a service button read from JSON by Gson. Some keys differ from the property names:
 * button_name fills title.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiServiceButtonStruct(
    @SerializedName("display_type")
    private val displayType: Int = 0,

    @SerializedName("button_name")
    private val title: String = "",

    @SerializedName("schema_type")
    private val schemaType: Int? = null,

    @SerializedName("url")
    private val url: String? = null,

    @SerializedName("product_id")
    private val productId: String? = null,

    @SerializedName("platform_source")
    private val platformSource: Int = 0,

    @SerializedName("product_type")
    private val productType: Int? = null,
) : Serializable
