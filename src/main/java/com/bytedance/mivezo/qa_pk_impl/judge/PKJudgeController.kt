/*
 * Sets out what a PK match driver offers: a countdown, the current question and round, and a live
 * answer summary for each side. It also covers starting, loading state, submitting an answer,
 * submitting the challenge, and resetting.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKQuestionAnswer

interface PKJudgeController : PKJudgeCounter {
    val timeLeft: Long

    val currentQuestion: PKQuestion?

    val currentRound: Int

    /**
     * The left and right sides each publish their UserAnswerInfo through their own LiveData.
     */
    val leftUserInfo: LiveData<UserAnswerInfo>

    val rightUserInfo: LiveData<UserAnswerInfo>

    val lifecycleOwner: LifecycleOwner?

    val activity: FragmentActivity?

    fun start()

    fun setLoading(loading: Boolean)

    fun submitAnswer(answer: PKQuestionAnswer, callback: ((Boolean, Int) -> Unit)?)

    fun submitPkRequest(questionId: String, callback: ((Boolean, String, String) -> Unit)?)

    fun reset()
}
