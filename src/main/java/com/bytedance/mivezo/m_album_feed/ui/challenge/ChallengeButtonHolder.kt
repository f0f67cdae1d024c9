/*
 * Drives the challenge (PK) button inside an album section view. bindChallenge stores an
 * AlbumSectionChallenge, works out whether the section is still active, sets the count text,
 * background and tracking model, and attaches the click handler. A click checks debounce and
 * network, then shows a spinning loading indicator and asks PKServiceProxy to open the PK page.
 * The returned Disposable is kept so that a dismissal while the open is pending can be reported
 * and cancelled. As the PkProcessCallback, the holder resets the view on errors, and it updates
 * the challenge in place when a result for the same album and section is submitted.
 */
package com.bytedance.mivezo.m_album_feed.ui.challenge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.animation.PathInterpolatorCompat

import io.reactivex.disposables.Disposable

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.audio.AlbumBgmPlayer
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.qa_pk_api.PkProcessCallback
import com.bytedance.mivezo.qa_pk_api.event.PKResultSubmitEvent
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker
import com.bytedance.mivezo.tracker.events.sendStartPkClick
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.getFormattedString
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.common.util.NetworkUtils

class ChallengeButtonHolder(private val view: View, private val activity: Activity?, private val sectionSource: String?, private val listener: AlbumBgmPlayer?, private val callback: (() -> Unit)? = null) : PkProcessCallback {

    /**
     * Null until bindChallenge receives a non-null challenge; while null, a click only sends the
     * start tracking event.
     */
    private var challenge: AlbumSectionChallenge? = null

    /**
     * True only when challengeSectionStatus is 1, and true before any binding. It selects the
     * not-attended text and background, gates the pulse and is passed to the player's play and
     * pause.
     */
    private var challengeSectionActive: Boolean = true

    /**
     * Holds the handle from openPKProcessPage; while it is not disposed, the page open counts as
     * pending for reportCancelEvent.
     */
    private var pkController: Disposable? = null
    /**
     * Wall-clock milliseconds at which the page open was requested, used to compute dev_duration
     * for a cancel.
     */
    private var lastClickTime: Long = 0

    /** Button container view*/
    private val knowledgeButtonContainer: FrameLayout = view.findViewById(R.id.knowledgeButtonContainer)

    /** Challenge count text view. */
    private val playersCountView: DmtTextView = view.findViewById(R.id.counts)

    /** Challenge button background image. */
    private val challengeButton: ImageView = view.findViewById(R.id.challengeButton)

    /** Loading view. */
    private val loadingView: ImageView = view.findViewById(R.id.loadingView)

    /**
     * Created by startLoadingAnimation and cancelled by resetView and release.
     */
    private var rotateAnimator: ObjectAnimator? = null

    fun isChallengeSection() = challengeSectionActive

    private fun clearButtonAnimation() {
        knowledgeButtonContainer.clearAnimation()
    }

    /**
     * Runs on every bindChallenge, so the newest listener replaces any earlier one. The page opens
     * only when albumId, sectionId and albumTitle are all non-null.
     */
    private fun bindClickListener() {
        knowledgeButtonContainer.setOnClickListener {
            // Go on only when the debounce check yields a result
            it.isDebounced() ?: return@setOnClickListener
            if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
                ToastHelper.showToast(R.string.network_exception)
                return@setOnClickListener
            }
            // Sent before the challenge fields are checked, so it is recorded even when the page
            // cannot open.
            sendStartPkClick(view) {
            }
            challenge?.run {
                albumId?.let { albumId ->
                    sectionId?.let { sectionId ->
                        albumTitle?.let { albumTitle ->
                            clearButtonAnimation()
                            startLoadingAnimation()
                            val pkMobData = PKMobData(sectionId, albumId, albumTitle)
                            // Here it is the clicked view, because the inner lets use named
                            // parameters; this holder receives the process callbacks.
                            pkController = PKServiceProxy.openPKProcessPage(it, albumId,
                                    sectionId, pkMobData, this@ChallengeButtonHolder,
                                    activity)
                            lastClickTime = System.currentTimeMillis()
                        }
                    }
                }
            }
        }
    }

    /**
     * Frees the optional player and stops any loading rotation.
     */
    fun release() {
        listener?.release()
        rotateAnimator?.cancel()
    }

    fun onShow() {
        resetView()
    }

    fun onHide() {
        resetView()
    }

    /**
     * Forwards the page close to the owner's optional callback.
     */
    override fun onPageClosed() {
        callback?.invoke()
    }

    override fun onPageShown() {
    }

    /**
     * Restores the background for the current state and hides the spinner; it does not restart the
     * pulse.
     */
    private fun resetView() {
        challenge?.let { bindChallengeBackground(it) }
        loadingView.visibility = View.GONE
        rotateAnimator?.cancel()
    }

    /**
     * Reports only while the open is still pending. Disposing afterwards makes isDisposed true, so
     * a second call reports nothing.
     */
    private fun reportCancelEvent() {
        pkController?.let { controller ->
            if (!controller.isDisposed) {
                DevUserPerceptibleTracker.track {
                    putParamIfNull("dev_scene", "PK")
                    putParamIfNull("dev_sub_scene", "FirstLoad")
                    putParamIfNull("dev_status", "cancel")
                    putParamIfNull("dev_duration", System.currentTimeMillis() - lastClickTime)
                }
                controller.dispose()
            }
        }
    }

    /**
     * Starts the player with the active flag, logs the page show, then clears any leftover loading
     * state.
     */
    fun onExposure() {
        listener?.play(challengeSectionActive)
        KnowledgeDetailPageTracker.trackKnowledgePkPageShow(view) {
        }
        resetView()
    }

    fun onDismiss() {
        reportCancelEvent()
        listener?.pause(challengeSectionActive)
    }

    fun onRecycle() {
    }

    fun resumePulse() {
        if (challengeSectionActive) startPulseAnimation()
    }

    /**
     * For example, an active section gives add_now. An inactive one with changeStatus 2 also gives
     * add_now. An inactive one with changeStatus 1 gives try_again when scoreStatus is 2, and
     * challenge otherwise.
     */
    private fun getButtonText(): String {
        return if (!challengeSectionActive && challenge?.changeStatus != 2) {
            if (challenge?.scoreStatus != 2) "challenge" else "try_again"
        } else {
            "add_now"
        }
    }

    /**
     * Scales from 1.0 to 1.1 about the centre over 750 ms, then back, forever, on an ease-in-out
     * curve.
     */
    private fun startPulseAnimation() {
        knowledgeButtonContainer.startAnimation(ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                .apply {
                    duration = 750
                    repeatMode = Animation.REVERSE
                    interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
                    repeatCount = Animation.INFINITE
                })
    }

    /**
     * Sets the same 64 by 239 dp size as bindChallengeBackground, with the pressed background, and
     * spins the loading image a full turn every 800 ms at constant speed.
     */
    private fun startLoadingAnimation() {
        view.run {
            challengeButton.modifyLayoutParams {
                height = 64.dp
                width = 239.dp
            }
            challengeButton.background = getDrawableById(R.drawable.bg_challenge_pressed)
            loadingView.visibility = View.VISIBLE
            rotateAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f).apply {
                duration = 800
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    /**
     * Only a null throwable resets the entry time, and only when sectionSource is given. Every
     * error resets the view and shows the network toast.
     */
    override fun onError(e: Throwable?) {
        if (e == null) {
            sectionSource?.run { AlbumDetailCache.resetEntryTime(this) }
        }
        resetView()
        ToastHelper.showToast(R.string.network_exception)
    }

    /**
     * For inactive sections changeStatus 2 wins over scoreStatus 2. Otherwise the text shows a
     * correct rate built from bestNum and totalNum, for example 3 and 5.
     */
    private fun bindChallengeText(challenge: AlbumSectionChallenge) {
        if (challengeSectionActive) {
            playersCountView.text = challenge.notAttendedCopyWriting
        } else {
            when {
                challenge.changeStatus == 2 -> {
                    playersCountView.text = getStringById(R.string.challenge_not_participated_yet)
                }
                challenge.scoreStatus == 2 -> {
                    playersCountView.text = getStringById(R.string.challenge_failed)
                }
                else -> {
                    playersCountView.text = getFormattedString(R.string.correct_rate, challenge.bestNum, challenge.totalNum)
                }
            }
        }
    }

    /**
     * The size is re-applied because startLoadingAnimation may have changed the background. The
     * branch order matches bindChallengeText.
     */
    private fun bindChallengeBackground(challenge: AlbumSectionChallenge) {
        challengeButton.modifyLayoutParams {
            height = 64.dp
            width = 239.dp
        }
        when {
            challengeSectionActive || challenge.changeStatus == 2 -> {
                challengeButton.background = getDrawableById(R.drawable.bg_challenge_not_participated_yet)
            }
            challenge.scoreStatus == 2 -> {
                challengeButton.background = getDrawableById(R.drawable.bg_challenge_failed)
            }
            else -> {
                challengeButton.background = getDrawableById(R.drawable.bg_challenge_default)
            }
        }
    }

    /**
     * With a null challenge, the previous flag, text and background stay. The player is still
     * acquired and the click listener is still set.
     */
    fun bindChallenge(challenge: AlbumSectionChallenge?) {
        this.challenge = challenge
        challenge?.let {
            challengeSectionActive = it.challengeSectionStatus == 1
            bindChallengeText(it)
            bindChallengeBackground(it)
            view.setTrackModel(createTrackModel {
                putIfNull("event_module", "knowledge_pk")
                putIfNull("album_id", it.albumId)
                putIfNull("album_title", it.albumTitle)
                putIfNull("section_id", it.sectionId)
                putIfNull("type", getButtonText())
            })
        }
        listener?.acquire(view.context)
        bindClickListener()
    }

    /**
     * Only a result whose albumId and sectionId both match is applied. The section is then marked
     * status 2 with changeStatus 1 and becomes inactive, and the background and text are rebound
     * from the copied scores.
     */
    fun onPkResultSubmitted(event: PKResultSubmitEvent) {
        challenge?.run {
            if (albumId == event.albumId && sectionId == event.sectionId) {
                challengeSectionStatus = 2
                attendedCount = event.attendedCount
                bestScore = event.bestScore
                totalScore = event.curTotalScore
                pkStatus = event.pkStatus
                scoreStatus = event.scoreStatus
                bestNum = event.bestNum
                totalNum = event.totalNum
                changeStatus = 1
                challengeSectionActive = false
                bindChallengeBackground(this)
                bindChallengeText(this)
            }
        }
    }
}
