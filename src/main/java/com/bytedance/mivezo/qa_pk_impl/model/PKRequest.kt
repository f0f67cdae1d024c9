/*
 * Request body naming the album and section, sent as album_id and section_id in JSON.
 */
package com.bytedance.mivezo.qa_pk_impl.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PKRequest(
    @SerializedName("album_id")
    val albumId: String?,
    @SerializedName("section_id")
    val sectionId: String?
)
