/*
 * Holds the status code and message fields that Gson fills from a response, for subclasses to
 * inherit.
 */
package com.ss.android.ugc.aweme.commerce.model

import com.google.gson.annotations.SerializedName

open class BaseResponse2 {
    @SerializedName("status_code")
    private var statusCode = 0

    @SerializedName("message")
    private var message = ""

    @SerializedName("status_msg")
    private var statusMsg = ""
}
