/*
 * Gson model for a section in a different shape: it adds a cover and video_status, refers to the
 * video by aweme_id instead of an embedded Aweme, and holds one challenge rather than a list.
 */
package com.bytedance.mivezo.m_album_feed.api

import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent JSON keys keep these values, while explicit JSON nulls
 * still set the field to null.
 */
@Keep
data class AlbumKnowledgeSectionV2(
    @SerializedName("section_id")
    var sectionId: String? = "",

    @SerializedName("section_type")
    var sectionType: Int? = 0,

    @SerializedName("cover")
    var cover: UrlModel? = null,

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("questions")
    var questions: MutableList<AlbumSectionQuestion>? = ArrayList(),

    @SerializedName("aweme_id")
    var awemeId: String? = "",

    @SerializedName("challenge")
    var challenge: AlbumSectionChallenge? = null,

    @SerializedName("video_status")
    var videoSectionStatus: Int? = 0
)
