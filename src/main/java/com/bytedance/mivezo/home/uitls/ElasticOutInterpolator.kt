/*
 * Eases animation progress with a decaying sine, so output starts at 0, overshoots 1 and settles
 * near 1; period sets the oscillation spacing.
 */
package com.bytedance.mivezo.home.uitls

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

class ElasticOutInterpolator constructor(private var period: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (2.0.pow((-10 * input).toDouble()) * sin((input - period / 4) * (2 * Math.PI) / period) + 1.0).toFloat()
    }
}
