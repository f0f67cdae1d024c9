/*
 * Holds a last-viewed index and hint texts read by Gson. The index defaults to -1 and the texts to
 * empty strings when keys are missing.
 */
package com.ss.android.ugc.aweme.follow

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models this class is not Serializable, and most field names differ from their
 * JSON keys, such as msg for lastViewHint.
 */
data class LastViewData(
    @SerializedName("index")
    private val index: Int = -1,
    @SerializedName("msg")
    private val lastViewHint: String = "",
    @SerializedName("subtitle")
    private val lastViewSubHint: String = "",
    @SerializedName("empty_msg")
    private val reinforceHintMsg: String = "",
    @SerializedName("empty_button_msg")
    private val reinforceHintButtonMsg: String = ""
)
