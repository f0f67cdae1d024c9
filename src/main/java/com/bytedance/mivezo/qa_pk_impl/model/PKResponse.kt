/*
 * Reply to a PK request, read from JSON: both players, the question list, the competitor's answer
 * info and a session_id string.
 */
package com.bytedance.mivezo.qa_pk_impl.model

import androidx.annotation.Keep
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any of them can come back null and each must be checked before use.
 */
@Keep
data class PKResponse(
    @SerializedName("self")
    val self: PKUser?,
    @SerializedName("competitor")
    val competitor: PKUser?,
    @SerializedName("questions")
    val questions: List<PKQuestion>?,
    @SerializedName("competitor_answer_info")
    val competitorAnswerInfo: PkUserAnswerInfo?,
    @SerializedName("session_id")
    val sessionId: String?
): BaseResponse2<PKResponse>()
