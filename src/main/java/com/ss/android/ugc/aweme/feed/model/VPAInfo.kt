/*
 * Reads two display settings from JSON: an opt-out button flag and an info bar type, defaulting to
 * false and 0.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VPAInfo(
    @SerializedName("show_opt_out_button")
    private val showOptOut: Boolean = false,
    @SerializedName("show_info_bar_type")
    private val infoBarType: Int  = 0,
) : Serializable
