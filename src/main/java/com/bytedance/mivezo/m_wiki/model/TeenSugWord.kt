/*
 * One suggestion word mapped from JSON id, word, icon and source; every field is nullable,
 * defaulting to null.
 */
package com.bytedance.mivezo.m_wiki.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeenSugWord(
    @SerializedName("id") val id: String? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("icon") val icon: Int? = null,
    @SerializedName("source") val source: Int? = null
) {
}
