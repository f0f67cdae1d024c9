/*
 * Wraps one payload of any type under the JSON key "ky_data".
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KyData<T>(
    @SerializedName("ky_data")
    val data: T
)
