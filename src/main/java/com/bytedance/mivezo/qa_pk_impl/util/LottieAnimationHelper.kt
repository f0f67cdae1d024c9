package com.bytedance.mivezo.qa_pk_impl.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.ss.android.ugc.aweme.utils.AppLogger
import kotlin.math.abs

private fun ValueAnimator.setDurationSafe(time: Long): ValueAnimator {
    AnimatorScaleUtils.resetAnimatorDurationScale()
    return setDuration(time)
}

private object AnimatorValueLogger : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        AppLogger.logE("LottieAnimationView", "${animation?.animatedValue}")
    }
}

/**
 * 动画开始时调用[block]、[setVisibleOrGone]并调用[LottieAnimationView.e]
 * 动画结束时调用[LottieAnimationView.j]
 */
fun LottieAnimationView.getLottieControlAnimator(
    fromFrame: Int,
    toFrame: Int, fps: Int, repeatCount: Int, block: (LottieAnimationView) -> Unit
): Animator {
    // The 0..1 animator is only a timer, and the listeners drive the view. Duration is |fromFrame
    // - toFrame| / fps seconds; for example 60 and 0 at 30 fps give 2000 ms.
    return ValueAnimator.ofInt(0, 1)
        .setDurationSafe((abs(fromFrame - toFrame).toFloat() / fps * 1000L).toLong())
        .also {
            // Start and end fire once for the whole run, not once per repeat.
            it.repeatCount = repeatCount
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    block(this@getLottieControlAnimator)
                    this@getLottieControlAnimator.setVisibleOrGone()
                    this@getLottieControlAnimator.playAnimation()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    this@getLottieControlAnimator.cancelAnimation()
                }
            })
            // Logs at error level on every animation frame.
            it.addUpdateListener(AnimatorValueLogger)
        }
}

/**
 * Builds the timer animator of getLottieControlAnimator for the view; block sets up the view when
 * the animator starts.
 */
fun createLottieAnimator(
    view: LottieAnimationView,
    fromFrame: Int,
    toFrame: Int,
    fps: Int,
    repeatCount: Int,
    block: LottieAnimationView.() -> Unit
): Animator = view.getLottieControlAnimator(fromFrame, toFrame, fps, repeatCount) { it.block() }
