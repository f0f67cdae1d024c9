// Stand-in for the SDK's bottom sheet panel styles: the interpolator factory under its other package, a cubic Bezier interpolator and the default style.
package com.ss.android.ugc.aweme.base.widget.bottomsheet.anim

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

typealias AnimateInterpolatorFactory = com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory

/** Eases along the cubic Bezier curve through (0,0), (x1,y1), (x2,y2), (1,1). */
class CubicBezierInterpolator(x1: Double, y1: Double, x2: Double, y2: Double) : Interpolator {
    private val curve = PathInterpolatorCompat.create(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}

object BottomSheetPanelStyles {
    @JvmField
    val DEFAULT: AnimateInterpolatorFactory = object : AnimateInterpolatorFactory {
        override fun createInterpolator(): Interpolator = CubicBezierInterpolator(0.0, 0.4, 0.2, 1.0)
    }
}
