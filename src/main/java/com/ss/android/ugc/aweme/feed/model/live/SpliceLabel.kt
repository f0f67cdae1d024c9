/*
 * Holds the parts of the composed label used by LabelInfo: text, its color as a string, and a
 * background and an icon image. Missing text keys default to empty strings.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpliceLabel(
    @SerializedName("text")
    private val text: String? = "",
    @SerializedName("text_color")
    private val textColor: String? = "",
    @SerializedName("background_image")
    private val background: ImageModel? = null,
    @SerializedName("icon_image")
    private val icon: ImageModel? = null
) : Serializable {}
