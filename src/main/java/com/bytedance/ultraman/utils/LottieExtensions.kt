/*
 * Runs a callback on the next animation end only, by attaching a listener that removes itself.
 */
package com.bytedance.ultraman.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/**
 * 添加只回调一次的动画结束监听.
 */
fun LottieAnimationView.addAnimatedEndListenerOnce(
        handleAnimationEnd: () -> Unit
) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Removing first means a later end, for example after a replay, never calls the
            // handler again.
            this@addAnimatedEndListenerOnce.removeAnimatorListener(this)
            handleAnimationEnd()
        }
    })
}
