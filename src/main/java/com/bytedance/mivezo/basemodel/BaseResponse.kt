/*
 * Shared envelope for API replies: checkValid turns a nonzero status_code into an
 * ApiServerException, and only a zero code reaches the base check.
 */
package com.bytedance.mivezo.basemodel

import com.bytedance.ultraman.basemodel.BaseModel
import com.bytedance.ultraman.basemodel.error.builder.ApiServerException
import com.google.gson.annotations.SerializedName

/**
 * 接口返回的公共部分：状态码与状态信息
 */
open class BaseResponse : BaseModel() {
    @JvmField
    @SerializedName("status_code")
    var status_code: Int = 0

    @JvmField
    @SerializedName("status_msg")
    var status_msg: String? = null

    val statusCode: Int
        get() = status_code

    val statusMsg: String?
        get() = status_msg

    /**
     * 状态码非 0 时抛出 [ApiServerException]
     */
    override fun <T> checkValid(): T? {
        if (status_code != 0) {
            // Attaches the code, status_msg and this response, so a handler can read the whole
            // reply from the exception.
            throw ApiServerException(status_code).setDescription(status_msg).setPayload(this)
        }
        return super.checkValid()
    }
}
