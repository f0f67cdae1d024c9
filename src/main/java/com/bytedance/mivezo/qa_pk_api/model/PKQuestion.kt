/*
 * Gson-mapped PK question holding its id, text, score and ordered options, with each JSON key
 * bound by @SerializedName.
 */
package com.bytedance.mivezo.qa_pk_api.model

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class PKQuestion(
        @SerializedName("question_id") val questionId: String,
        @SerializedName("question_content") val questionContent: String,
        @SerializedName("options") val options: List<PKQuestionOption>,
        @SerializedName("question_score") val questionScore: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
