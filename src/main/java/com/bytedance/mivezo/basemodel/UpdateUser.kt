/*
 * Models editable profile fields, including three avatar sizes, and extends BaseResponse.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only the avatar fields carry SerializedName, so every other field needs its property name to
 * match its JSON key exactly, which is why short_id stays in snake_case.
 */
@Keep
data class UpdateUser(val age: Int = 0,
                      val birthday: String = "",
                      @SerializedName("avatar_medium") val avatarMedium: UrlModel? = null,
                      @SerializedName("avatar_thumb") val avatarThumb: UrlModel? = null,
                      @SerializedName("avatar_larger") val avatarLarger: UrlModel? = null,
                      val signature: String? = null,
                      val gender: Int = 0,
                      val nickname: String = "",
                      val short_id: String? = null,
                      val uid: String? = null
) : BaseResponse()
