/*
 * Carries an optional user inside the BaseResponse2 envelope, which is parameterised by this
 * class.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.bytedance.ultraman.basemodel.BaseResponse2

@Keep
data class UpdateResponse(@SerializedName("user") var user: UserInfo? = null) : BaseResponse2<UpdateResponse>()
