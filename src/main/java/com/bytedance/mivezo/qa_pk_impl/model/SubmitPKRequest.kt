/*
 * Body for submitting a finished PK: the album and section, the player's answer info, the
 * session_id and the competitor's score.
 */
package com.bytedance.mivezo.qa_pk_impl.model

import androidx.annotation.Keep
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo
import com.google.gson.annotations.SerializedName

/**
 * competitorScore is sent under the JSON key opponent_score, not under a name built from
 * competitor.
 */
@Keep
data class SubmitPKRequest(
        @SerializedName("album_id")
        val albumId: String?,
        @SerializedName("section_id")
        val sectionId: String?,
        @SerializedName("answer_info")
        val answerInfo: PkUserAnswerInfo?,
        @SerializedName("session_id")
        val sessionId: String?,
        @SerializedName("opponent_score")
        val competitorScore: Int?
)
