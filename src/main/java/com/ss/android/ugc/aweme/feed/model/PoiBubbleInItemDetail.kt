/*
 * Carries one text value read from the JSON key text, empty by default.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PoiBubbleInItemDetail(
    @SerializedName("text")
    private val text: String = "",
) : Serializable
