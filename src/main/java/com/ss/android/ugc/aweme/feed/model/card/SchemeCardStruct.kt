/*
 * Carries three nullable strings that Gson reads from the JSON keys schema, title and desc, and
 * any key absent from the input stays null.
 */
package com.ss.android.ugc.aweme.feed.model.card

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SchemeCardStruct : Serializable {
    @SerializedName("schema")
    private var schema: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("desc")
    private var desc: String? = null
}
