package com.bytedance.ultraman.qa_pk_impl.section.radio_qa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.qa_pk_api.model.PKQuestionAnswer
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.judge.PKJudgeController
import com.bytedance.mivezo.qa_pk_impl.music.RadioQAMusicPlayer
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.radio_qa.RadioQATtsPlayer
import com.bytedance.mivezo.qa_pk_impl.util.AnimatorWrapper
import com.bytedance.mivezo.qa_pk_impl.util.TitleBarHelper
import com.bytedance.mivezo.qa_pk_impl.widget.PKCountDownDigitView
import com.bytedance.mivezo.qa_pk_impl.widget.RadioQaResultView
import com.bytedance.mivezo.qa_pk_impl.widget.ScoreAnimationView

/**
 * One question of the PK: the question text, one option row per answer and the answer timer. The
 * user's pick (or an empty pick when the timer runs out) goes to the judge, then the user's and the
 * competitor's results are shown on the option rows and the section dismisses itself.
 */
class RadioQASection(private val pkEnv: PKJudgeController) : AbsPKSection() {

    var isFirstSection = false
    var isLastSection = false

    override val sectionName: String
        get() = "RadioQASection"

    override val showAnimator: AnimatorWrapper?
        get() = null

    override val dismissAnimator: AnimatorWrapper?
        get() = null

    /**
     * True once the question is answered or timed out; the tts player stops offering playback then.
     */
    private var handled = false

    /**
     * Read when the section is first shown: the judge's current question follows the rounds
     * already played.
     */
    private val question by lazy { pkEnv.currentQuestion }

    private val optionViews = ArrayList<RadioQaResultView>()

    private val ttsPlayer by lazy { RadioQATtsPlayer(pkEnv, this) }

    private val musicPlayer by lazy { RadioQAMusicPlayer() }

    fun handleReady(): Boolean = handled

    override fun inflateView(container: ViewGroup): View? {
        val view = LayoutInflater.from(container.context).inflate(R.layout.section_radio_qa, container, false)
        view.findViewById<DmtTextView>(R.id.tv_question).text = question?.questionContent.orEmpty()
        val optionContainer = view.findViewById<LinearLayout>(R.id.option_container)
        question?.options?.forEach { option ->
            val optionView = RadioQaResultView(container.context)
            optionView.setOptionText(option.optionContent)
            optionView.ttsPlayer = ttsPlayer
            optionView.setOnClickListener { onOptionSelected(option.optionId) }
            optionContainer.addView(optionView)
            optionViews.add(optionView)
        }
        return view
    }

    override fun onShowStart() {
        musicPlayer.attachLifecycleOwner(pkEnv.lifecycleOwner, this)
        pkEnv.setLoading(false)
        containerView?.run {
            TitleBarHelper.setupTitleBar(findViewById(R.id.title_bar), findViewById<ImageView>(R.id.back_iv), pkEnv)
            findViewById<DmtTextView>(R.id.tv_round).text = "${pkEnv.currentRound + 1}/${pkEnv.questionCount}"
            findViewById<ScoreAnimationView>(R.id.self_score_view).setScore(pkEnv.leftUserInfo.value?.score ?: 0)
            findViewById<ScoreAnimationView>(R.id.competitor_score_view).setScore(pkEnv.rightUserInfo.value?.score ?: 0)
            findViewById<PKCountDownDigitView>(R.id.count_down_digit_view).setCurTime(ANSWER_SECONDS)
        }
        ttsPlayer.setWidgetList(optionViews)
        ttsPlayer.pauseTts()
    }

    override fun onReady() {
        ttsPlayer.tryStartPlayback(true)
        containerView?.findViewById<PKCountDownDigitView>(R.id.count_down_digit_view)
            ?.startCountDown(ANSWER_SECONDS) {
                // Time is up: the question counts as answered with no option.
                onOptionSelected("")
            }
    }

    private fun onOptionSelected(optionId: String) {
        val currentQuestion = question ?: return
        if (handled) return
        handled = true
        ttsPlayer.stopPlayback()
        val countDownView = containerView?.findViewById<PKCountDownDigitView>(R.id.count_down_digit_view)
        val costTime = countDownView?.getCostTime() ?: ANSWER_SECONDS
        countDownView?.getAnimator()?.pause()
        optionViews.forEach { it.isClickable = false }
        val answer = PKQuestionAnswer(currentQuestion.questionId, optionId, costTime, false, 0)
        pkEnv.submitAnswer(answer) { correct, streak ->
            pkEnv.leftUserInfo.value?.let {
                containerView?.findViewById<ScoreAnimationView>(R.id.self_score_view)?.setScoreAnimated(it.score)
            }
            val rightIndex = currentQuestion.options.indexOfFirst { it.isRight }
            val selectedIndex = currentQuestion.options.indexOfFirst { it.optionId == optionId }
            val selectedView = optionViews.getOrNull(selectedIndex)
            val finish = { showCompetitorAndDismiss(currentQuestion.questionId, rightIndex) }
            musicPlayer.playFeedback(correct) {}
            when {
                selectedView == null -> finish()
                correct -> selectedView.playResultAnimation(finish, pkEnv.lifecycleOwner, streak)
                else -> selectedView.playSelfResultAnimation(pkEnv.lifecycleOwner, finish)
            }
        }
    }

    private fun showCompetitorAndDismiss(questionId: String, rightIndex: Int) {
        optionViews.getOrNull(rightIndex)?.resetResultViews()
        pkEnv.submitPkRequest(questionId) { correct, selectedOptionId, _ ->
            pkEnv.rightUserInfo.value?.let {
                containerView?.findViewById<ScoreAnimationView>(R.id.competitor_score_view)?.setScoreAnimated(it.score)
            }
            val competitorIndex = question?.options?.indexOfFirst { it.optionId == selectedOptionId } ?: -1
            optionViews.getOrNull(competitorIndex)?.showCompetitorResult(correct)
        }
        containerView?.postDelayed({ dismiss() }, RESULT_SHOW_MILLIS)
    }

    override fun onDismissStart() {
        ttsPlayer.release()
    }

    override fun onDismissed() {
    }

    override fun onDestroy() {
        ttsPlayer.release()
    }

    private companion object {
        /** Seconds the user has for one question. */
        const val ANSWER_SECONDS = 10
        /** How long both results stay on screen before the next question. */
        const val RESULT_SHOW_MILLIS = 1500L
    }
}
