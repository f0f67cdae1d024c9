/*
 * Serializable data class that Gson fills with one comment's id, content, count, rank and good
 * rate; each field defaults to zero or empty.
 */
package com.ss.android.ugc.aweme.commerce.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExposedComment(
    @SerializedName("id")
    private var id: Long = 0L,
    @SerializedName("content")
    private var content: String? = "",
    @SerializedName("count")
    private var count: Long = 0L,
    @SerializedName("rank")
    private var rank: Int = 0,
    @SerializedName("good_rate")
    private var goodRate: Long = 0L
) : Serializable
