package com.bytedance.mivezo.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 服务端下发的埋点信息
 */
data class LogPbBean(
    @SerializedName("impr_id")
    var imprId: String? = null
) : Serializable
