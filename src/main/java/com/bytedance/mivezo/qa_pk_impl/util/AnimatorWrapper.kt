/*
 * Wraps an Animator so that its end callbacks run once and its progress keeps pace with wall-clock
 * time across lifecycle pauses. The constructor resolves the total duration, builds a
 * CountDownTimer on API 26 and above, hooks the animator's end event and registers itself with the
 * owner's lifecycle. On pause it records the play time and a timestamp, and on resume it seeks the
 * animator forward by the time spent paused. If the timer expires while the owner is below
 * RESUMED, the end actions run from the timer instead of from the animator. runEndActions invokes
 * endAction and then the list, and release cancels everything.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Build
import android.os.CountDownTimer
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.ss.android.ugc.aweme.utils.AppLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A totalDuration of -1 means it is derived from the animator in init. endAction is a single
 * callback that runs before any added through addEndAction.
 */
class AnimatorWrapper(
    private val owner: LifecycleOwner?,
    private val animator: Animator,
    private var totalDuration: Long = -1L,
    private var endAction: (() -> Unit)? = null
) : LifecycleObserver {


    /**
     * Copy-on-write lets an action call addEndAction while forEach is iterating without a
     * ConcurrentModificationException.
     */
    private val endActions = CopyOnWriteArrayList<() -> Unit>()

    private var timer: CountDownTimer? = null
    /**
     * Zero means no pause has been recorded, and restoreElapsedTime then does nothing.
     */
    private var pauseTimestamp = 0L
    private var elapsedBeforePause = 0L
    /**
     * Set by release and runEndActions so that a later resume no longer seeks the animator.
     */
    private var finished = false

    private companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun currentPlayTimeOf(animator: ValueAnimator): Long {
            // When the proxy result is supported, its value replaces the play time that would
            // otherwise be read.
            val result = PatchProxy.proxy(arrayOf<Any>(animator), null, changeRedirect, true, 10817)
            if (result.isSupported) {
                return result.result as Long
            }
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return animator.currentPlayTime
        }
    }

    init {
        // For example, a duration of 300 and a startDelay of 100 give 400 on the non-AnimatorSet
        // path.
        if (totalDuration == -1L) {
            totalDuration = totalDurationOf(animator)
            AppLogger.info("AnimatorWrapper", "total duration: $totalDuration")
        }
        timer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Counts down totalDuration ms with 50 ms ticks that do nothing, so only onFinish has
            // an effect.
            object : CountDownTimer(totalDuration, 50) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10804).isSupported) {
                        return
                    }

                    // With no owner the state is null and the timer never finishes anything, which
                    // leaves the animator's own end event as the only trigger.
                    val currentState = owner?.lifecycle?.currentState

                    // Finish from the timer when the owner is no longer resumed
                    if (currentState != null && !currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        runEndActions()
                    }
                }
            }
        } else {
            // Below API 26 there is no timer and no pause tracking, so end actions depend only on
            // onAnimationEnd.
            null
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeRedirect, false, 10805).isSupported) {
                    return
                }

                runEndActions()
            }
        })
        // With a null owner no lifecycle callbacks arrive, so no pause or destroy handling
        // happens.
        owner?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10812).isSupported) {
            return
        }

        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10807).isSupported) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            restoreElapsedTime()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun currentPlayTime(): Long {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10816)
        if (result.isSupported) {
            return result.result as Long
        }

        // Animator types other than these two report 0.
        return when (animator) {
            is AnimatorSet -> animator.currentPlayTime
            is ValueAnimator -> currentPlayTimeOf(animator)
            else -> 0
        }
    }

    fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10815).isSupported) {
            return
        }

        finished = true
        endAction = null
        (animator as? ValueAnimator)?.removeAllUpdateListeners()
        // Listeners are removed before cancel, so the onAnimationEnd fired by cancel does not
        // reach runEndActions and the end actions are skipped.
        animator.removeAllListeners()
        animator.cancel()
        timer?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10814).isSupported) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The animator's play time is read here on pause, and restoreElapsedTime adds the
            // paused span to it on resume.
            elapsedBeforePause = currentPlayTime()
            pauseTimestamp = System.currentTimeMillis()
        }
    }

    private fun runEndActions() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10808).isSupported) {
            return
        }

        endAction?.invoke()
        endActions.forEach {
            it.invoke()
        }
        // Removing the observer stops later pause, resume and destroy events from touching this
        // wrapper.
        owner?.lifecycle?.removeObserver(this)
        finished = true
        endAction = null
        endActions.clear()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun restoreElapsedTime() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10809).isSupported) {
            return
        }

        if (finished || pauseTimestamp == 0L) {
            return
        }
        // Advance the animation by the time spent paused
        val timePlayed = elapsedBeforePause + System.currentTimeMillis() - pauseTimestamp
        // For example, 1000 ms played, paused at 5000 and resumed at 7000 gives 3000. If the
        // setter throws, the error is logged and the animator keeps its current position.
        try {
            when (animator) {
                is AnimatorSet -> animator.currentPlayTime = timePlayed
                is ValueAnimator -> animator.currentPlayTime = timePlayed
            }
        } catch (e: Throwable) {
            AppLogger.error("AnimatorWrapper", e.message)
        }
    }

    fun start() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10810).isSupported) {
            return
        }

        // Calling start again does not restart a running animator, but it does restart the timer
        // from the full duration.
        if (animator.isStarted.not())
            animator.start()
        timer?.start()
    }


    fun addEndAction(block: (() -> Unit)) {
        if (PatchProxy.proxy(arrayOf<Any>(block), this, changeRedirect, false, 10813).isSupported) {
            return
        }

        // Duplicates are detected with equals, so the same lambda instance added twice runs only
        // once.
        if (endActions.contains(block)) {
            return
        }
        endActions.add(block)
    }

    private fun totalDurationOf(animator: Animator): Long {
        val result = PatchProxy.proxy(arrayOf<Any>(animator), this, changeRedirect, false, 10806)
        if (result.isSupported) {
            return result.result as Long
        }

        // AnimatorSet.totalDuration needs API 24. Otherwise the duration plus the start delay is
        // used, and repeats are not counted.
        return if (animator is AnimatorSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            animator.totalDuration
        } else {
            animator.duration + animator.startDelay
        }
    }
}
