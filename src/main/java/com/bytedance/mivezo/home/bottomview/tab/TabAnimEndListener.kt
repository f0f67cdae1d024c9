package com.bytedance.mivezo.home.bottomview.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Hides the views a tab's halo animation played on once it has run to its end.
 */
class TabAnimEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (animation as? AnimatorSet)?.childAnimations?.forEach {
            ((it as? ObjectAnimator)?.target as? View)?.visibility = View.INVISIBLE
        }
    }
}
