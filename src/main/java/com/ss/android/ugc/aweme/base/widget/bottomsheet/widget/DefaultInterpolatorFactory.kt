/*
 * Gives the bottom sheet a decelerating curve for its settle animation.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory

/**
 * Settles the panel with a decelerating slide.
 */
class DefaultInterpolatorFactory : AnimateInterpolatorFactory {
    /**
     * Factor 1.5 gives 1-(1-t)^3, so halfway through the time the panel has covered 87.5% of the
     * distance.
     */
    override fun createInterpolator(): Interpolator = DecelerateInterpolator(1.5f)
}
