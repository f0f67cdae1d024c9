/*
 * Maps a 0→1 animated value onto scale and alpha running backwards, shrinking and fading an image
 * together.
 */
package com.bytedance.mivezo.home.bottomview.tab

import android.animation.ValueAnimator
import android.widget.ImageView

/**
 * This basic listener alter image attributes such as scale/alpha.
 */
class ImageFadeUpdateListener(private val view: ImageView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Value 0.25 gives scale and alpha 0.75.
        val scale = 1f - (animation.animatedValue as Float)
        view.scaleX = scale
        view.scaleY = scale
        view.alpha = scale
    }
}
