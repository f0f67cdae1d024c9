/*
 * Gson-mapped choice within a PKQuestion, giving its id, display text and whether it is the right
 * answer.
 */
package com.bytedance.mivezo.qa_pk_api.model

import androidx.annotation.Keep
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class PKQuestionOption(
        @SerializedName("option_id") val optionId: String,
        @SerializedName("option_content") val optionContent: String,
        @SerializedName("is_right") val isRight: Boolean
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
