// Stand-in for the SDK's bottom sheet animation factory: makes the interpolator of the settle animation.
package com.ss.android.ugc.aweme.base.widget.bottomsheet.animation

import android.view.animation.Interpolator

interface AnimateInterpolatorFactory {
    fun createInterpolator(): Interpolator
}
