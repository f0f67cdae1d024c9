/*
 * Gson-mapped summary of a user's PK answers: score, correct count, and the competitor's answers
 * keyed by string, each a PKQuestionAnswer.
 */
package com.bytedance.mivezo.qa_pk_api.model

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class PkUserAnswerInfo(
        @SerializedName("score") val score: Int,
        @SerializedName("correct_num") val correctNum: Int,
        @SerializedName("competitor_answers") val competitorAnswers: Map<String, PKQuestionAnswer>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
