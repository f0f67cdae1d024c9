/*
 * Chains animations: when the watched animator ends, this starts the rotation animator it was
 * given.
 */
package com.bytedance.mivezo.home.bottomview.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

class RestartOnEndListener (
    private val rotationAnimator: ObjectAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        rotationAnimator.start()
    }
}
