/*
 * Holds one knowledge entry that Gson reads from JSON: album, chapter and knowledge titles, a
 * subtitle, ids and a cover image, where every field is nullable and defaults to null, so missing
 * keys stay null.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class KnowledgeItem(
    @SerializedName("album_id")
    var albumId: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sub_title")
    var subTitle: String? = null,
    @SerializedName("chapter_id")
    var chapterId: String? = null,
    @SerializedName("cover")
    var cover: ImageCommonStruct? = null,
    @SerializedName("album_title")
    var albumTitle: String? = null,
    @SerializedName("chapter_title")
    var chapterTitle: String? = null,
    @SerializedName("knowledge_title")
    var knowledgeTitle: String? = null
): Serializable
