/*
 * Carries the author's sec_user_id, serialized by Gson under that key, as the request for
 * TeenProfileApi.getUserOther.
 */
package com.bytedance.mivezo.m_profile.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FetchUserOtherRequest(@SerializedName("sec_user_id") var secUserId: String = "")
