/*
 * Pairs a KnowledgeItem with viewed-video count and challenge state, read from JSON by Gson.
 */
package com.bytedance.mivezo.m_collection.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class StudyingKnowledge(
    @SerializedName("knowledge_item")
    var knowledgeItem: KnowledgeItem? = null,
    @SerializedName("viewed_video_count")
    var viewedVideoCount: Long? = null,
    @SerializedName("exist_challenge")
    var existChallenge: Int? = null,
    @SerializedName("challenge_answer_info")
    var challengeAnswerInfo: ChallengeAnswerInfo? = null,
    var rank: Int? = 0

): Serializable
