/*
 * Holds the settings for an unread-content footer: an entrance flag, its text, a type and a
 * duration. Every parameter has a default, so missing keys give 0 or empty text.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnreadFooter(
    @SerializedName("show_entrance")
    val showEntrance: Int = 0,
    @SerializedName("text")
    val text: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("duration")
    val duration: Int = 0
) : Serializable
