package com.bytedance.mivezo.qa_pk_impl.util

import com.bytedance.mivezo.qa_pk_impl.model.PKResponse

object PkResponseChecker {

    /**
     * A response is usable when both players have a name, the competitor has answers,
     * there are questions, and the competitor answered every question.
     */
    fun isValidResponse(response: PKResponse?): Boolean {
        // A null response, or one missing a player or either player's name, is rejected before
        // anything else is read.
        if (response?.data?.self == null || response.data?.self?.name.isNullOrEmpty()) {
            return false
        }
        if (response.data?.competitor == null || response.data?.competitor?.name.isNullOrEmpty()) {
            return false
        }
        // Null and empty answer lists are both rejected, so a competitor with zero answers never
        // counts as complete.
        if (response.data?.competitorAnswerInfo == null || response.data?.competitorAnswerInfo?.competitorAnswers.isNullOrEmpty()) {
            return false
        }
        if (response.data?.questions.isNullOrEmpty()) {
            return false
        }
        // Counts must match exactly: 5 answers for 5 questions passes, 4 or 6 fails.
        return response.data?.competitorAnswerInfo?.competitorAnswers?.size == response.data?.questions?.size
    }
}
