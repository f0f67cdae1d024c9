/*
 * Describes a dynamic section as a schema string, an Int height and raw data text. It is open so
 * DynamicFooterStruct can add fields.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class DynamicStruct : Serializable {
    @SerializedName("schema")
    private var schema: String? = null
    @SerializedName("height")
    private var height: Int = 0
    @SerializedName("raw_data")
    private var rawData: String? = null
}
