/*
 * Immutable, Serializable URI with its URL list, both empty by default.
 */
package com.ss.android.ugc.aweme.urlstruct

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UrlStruct(
    @SerializedName("uri")
    val uri: String = "",
    @SerializedName("url_list")
    val urlList: List<String> = ArrayList()
): Serializable
