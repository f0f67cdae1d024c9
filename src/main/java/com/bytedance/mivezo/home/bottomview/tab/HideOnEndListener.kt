package com.bytedance.mivezo.home.bottomview.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

/**
 * This basic listener set view visibility as `INVISIBLE` after an parent animation run ends.
 */
class HideOnEndListener(private val view: ImageView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE keeps the image's layout space, so the tab does not reflow when it disappears.
        view.visibility = View.INVISIBLE
    }
}
