/*
 * Holds an order message that Gson reads from JSON and Java serialization can store. When msg_type
 * or status_code is absent it stays null, and update_time keeps 0.
 */
package com.ss.android.ugc.aweme.commercialize.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class OrderMessage : Serializable {
    @SerializedName("msg_type")
    var msgType: Int? = null

    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("update_time")
    var updateime: Long = 0

    @SerializedName("toast_content")
    var toastContent: String? = ""
}
