/*
 * Extends DynamicStruct with one flag, and Gson also fills the inherited schema, height and
 * raw_data fields.
 */
package com.ss.android.ugc.aweme.feed.model.search

import com.google.gson.annotations.SerializedName

class DynamicFooterStruct : DynamicStruct() {

    @SerializedName("clear_foot_corner")
    private var clearFootCorner: Boolean = false
}
