/*
 * Plays the entry sound and the two-step answer feedback for a radio question, with a separate
 * player for each stage. playFeedback stores a caller callback that runs once, either after the
 * second sound ends or when the screen pauses. Pausing also releases every player and detaches
 * from the lifecycle.
 */
package com.bytedance.mivezo.qa_pk_impl.music

import com.bytedance.mivezo.qa_pk_impl.music.player.SoundPlayer
import com.bytedance.ultraman.utils.lazyValue

class RadioQAMusicPlayer : AbsMusicPlayer() {

    /**
     * Pending completion callback from playFeedback; it is set to null right after it runs so it
     * never fires twice.
     */
    private var playEndBlock: (() -> Unit)? = null

    @get:JvmName("feedbackPlayerLazy")
    private val feedbackPlayer by lazyValue {
        createPlayer("feedback")
    }

    @get:JvmName("optionPlayerLazy")
    private val optionPlayer by lazyValue {
        createPlayer("radio qa option")
    }

    @get:JvmName("enterPlayerLazy")
    private val enterPlayer by lazyValue {
        createPlayer("radio qa enter")
    }

    private val answerSounds by lazy {
        listOf(
            RIGHT_ANSWER1,
            RIGHT_ANSWER2,
            RIGHT_ANSWER3
        )
    }

    /**
     * Invoking playEndBlock here lets callers waiting on feedback continue when a pause cuts the
     * sounds off. Because forceReleaseResource removes the observer, lifecycle pauses after the
     * first no longer reach this method.
     */
    override fun pauseMusic() {
        super.pauseMusic()

        forceReleaseResource()
        playEndBlock?.invoke()
        playEndBlock = null
    }

    fun playUserInfo() {
        if (isInBackground()){
            return
        }
        getEnterPlayer().play(USER_INFO_SHOW)
    }

    /**
     * In background this returns before storing playEndBlock, so that callback is never invoked.
     * The sounds chain: e.g. correct=true plays RADIO_QA_RIGHT_FEEDBACK, then, from the lambda
     * handed to the feedback player, ANSWER_RIGHT on the option player, whose onComplete fires the
     * callback. A second call before the first finishes replaces the stored callback.
     */
    fun playFeedback(correct: Boolean, playEndBlock: () -> Unit) {
        if (isInBackground()){
            return
        }
        this.playEndBlock = playEndBlock
        getFeedbackPlayer().play(
            if (correct) RADIO_QA_RIGHT_FEEDBACK else RADIO_QA_WRONG_FEEDBACK
        ) {
            getOptionPlayer().play(
                if (correct) ANSWER_RIGHT else ANSWER_WRONG,
                onComplete = {
                    this@RadioQAMusicPlayer.playEndBlock?.invoke()
                    this@RadioQAMusicPlayer.playEndBlock = null
                }
            )
        }
    }

    private fun getFeedbackPlayer(): SoundPlayer {
        return feedbackPlayer
    }

    private fun getOptionPlayer(): SoundPlayer {
        return optionPlayer
    }

    private fun getEnterPlayer(): SoundPlayer {
        return enterPlayer
    }


    override fun getTag(): String {
        return "RadioQAMusicPlayer"
    }


    private companion object {
        private const val USER_INFO_SHOW = "sound/pk_user_info_show.mp3"
        private const val RADIO_QA_RIGHT_FEEDBACK = "sound/pk_radio_qa_right_feedback.wav"
        private const val RADIO_QA_WRONG_FEEDBACK = "sound/pk_radio_qa_wrong_feedback.mp3"
        private const val ANSWER_RIGHT = "sound/pk_answer_right.mp3"
        private const val ANSWER_WRONG = "sound/pk_answer_wrong.mp3"
        private const val RIGHT_ANSWER1 = "sound/pk_answer_right_1.mp3"
        private const val RIGHT_ANSWER2 = "sound/pk_answer_right_2.mp3"
        private const val RIGHT_ANSWER3 = "sound/pk_answer_right_3.mp3"
    }

}
