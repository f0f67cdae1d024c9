/*
 * Supplies an Interpolator whose output swings around 1 with amplitude 2^(-10·input) and
 * wavelength period, both in input units.
 */
package com.bytedance.dux.animation

import android.view.animation.Interpolator

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class ElasticInterpolator(private val period: Float) : Interpolator {

    // Damped sine wave that overshoots and settles at 1
    override fun getInterpolation(input: Float): Float {
        // Pins both endpoints exactly; at input 1 the formula alone leaves a residue.
        if (input == 0f || input == 1f) return input
        return (2.0.pow((-10 * input).toDouble()) * sin(
            2 * PI * (input - period / 4.0) / period
        ) + 1).toFloat()
    }
}
