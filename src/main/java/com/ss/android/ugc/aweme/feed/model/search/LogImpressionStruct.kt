/*
 * Holds the result id that Gson reads from the logImpressionStruct key of SearchExtraStruct.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LogImpressionStruct : Serializable {
    @SerializedName("search_result_id")
    private var searchResultId: String? = null
}
