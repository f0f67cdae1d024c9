/*
 * Gson model for an icon: a nullable type code and its text, which defaults to an empty string.
 */
package com.ss.android.ugc.aweme.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class IconStruct(
	@SerializedName("icon_type")
	val iconType: Int? = null,
	@SerializedName("icon_text")
    val iconText: String = ""
) : Serializable
