/*
 * Gson-mapped answer to one PK question: question and chosen option ids, time cost, correctness
 * and score.
 */
package com.bytedance.mivezo.qa_pk_api.model

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class PKQuestionAnswer(
        @SerializedName("question_id") val questionId: String,
        @SerializedName("selected_option_id") val selectedOptionId: String,
        @SerializedName("cost_time") val costTime: Int,
        @SerializedName("is_right") val isRight: Boolean,
        @SerializedName("score") val score: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
