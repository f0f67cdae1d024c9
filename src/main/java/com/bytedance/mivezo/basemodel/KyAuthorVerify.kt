package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * user认证信息
 */
@Keep
data class KyAuthorVerify(
        /**
         * V type, value ref [KyAuthorVerifyType]
         */
        @SerializedName("verify_type")
        val verifyType: Int? = 0,
        /**
         * V name
         */
        @SerializedName("verify_name")
        val verifyName: String? = ""
) : Serializable
