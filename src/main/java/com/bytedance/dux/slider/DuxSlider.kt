/*
 * Lets callers work in their own value range while the wrapped SeekBarFloatCompat always runs on a
 * 0..100 progress scale, with two labels shown beside it. rangeMin and rangeMax drive both
 * conversions: the setters turn values into progress, and the read-only properties turn the bar's
 * progress back into values rounded to two decimals. seekBar, minLabel and maxLabel are lateinit,
 * so they must be assigned before any public method is called.
 */
package com.bytedance.dux.slider

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bytedance.dux.R

import java.util.Locale

class DuxSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var seekBar: SeekBarFloatCompat
    private lateinit var minLabel: TextView
    private lateinit var maxLabel: TextView
    private var adsorptionPercent: Float = 0F
    private var rangeMin: Float = 0F
    private var rangeMax: Float = 0F
    private var changeListener: SeekBarFloatCompat.FloatChangeListener? = null
    val defaultValue
        get() = progressToValue(seekBar.defaultValue)
    val maxValue
        get() = progressToValue(seekBar.maxValue)
    val minValue
        get() = progressToValue(seekBar.minValue)
    fun setAdsorptionPercent(percent: Float) {
        adsorptionPercent = percent
    }
    fun setOnSeekBarChangeListenerExt(listener: SeekBarFloatCompat.FloatChangeListener?) {
        this.changeListener = listener
    }
    /**
     * Maps a value linearly to a percent: with range 10..50, value 30 gives (30 - 10) / 40 * 100 =
     * 50. While rangeMin equals rangeMax, as with the initial 0 and 0, the float division yields
     * NaN or infinity, so both bounds need to be set first.
     */
    private fun valueToProgress(value: Float) = (value - rangeMin) / (rangeMax - rangeMin) * 100f + 0f
    /**
     * This is the inverse of valueToProgress: progress 50 in range 10..50 gives 10 + 0.5 * 40 =
     * 30, which is then rounded to two decimals.
     */
    private fun progressToValue(value: Float) = (rangeMin + (value - 0f) / 100f * (rangeMax - rangeMin)).roundToDecimals()

    fun setDefaultValue(value: Float) {
        Log.d("DuxSlider", "setDefaultValue >>> $value")
        // The value is converted with the range in force at call time, so the bounds must already
        // be set.
        seekBar.setDefaultProgress(valueToProgress(value))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        seekBar.isEnabled = enabled
        minLabel.isEnabled = enabled
        maxLabel.isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    fun setProgress(value: Float) {
        Log.d("DuxSlider", "setProgress >>> $value")
        seekBar.setProgress(valueToProgress(value))
    }

    fun setMaxValue(value: Float) {
        Log.d("DuxSlider", "setMaxValue >>> $value")
        rangeMax = value
        // Only the value bound moves, and the bar is pinned back to 0..100 so the percent mapping
        // still holds.
        seekBar.setMinValue(0f)
        seekBar.setMaxValue(100f)
    }

    fun setMinValue(value: Float) {
        Log.d("DuxSlider", "setMinValue >>> $value")
        rangeMin = value
        seekBar.setMinValue(0f)
        seekBar.setMaxValue(100f)
    }

    /**
     * Light-only label colours are used when true and text_secondary otherwise. setIsAlwaysNight
     * writes the same labels, so whichever of the two runs last decides their colour.
     */
    fun setIsAlwaysLight(alwaysLight: Boolean) {
        if (alwaysLight) {
            maxLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_lightonly))
            minLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_lightonly))
        } else {
            maxLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            minLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        }
        seekBar.setIsAlwaysLight(alwaysLight)
    }

    fun setIsAlwaysNight(alwaysNight: Boolean) {
        if (alwaysNight) {
            maxLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_darkonly))
            minLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_darkonly))
        } else {
            maxLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            minLabel.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        }
        seekBar.setIsAlwaysNight(alwaysNight)
    }

    /**
     * Formatting with Locale.ROOT keeps a dot as the decimal separator so toFloat can parse the
     * text back: 33.3333 becomes "33.33" and then 33.33.
     */
    private fun Float.roundToDecimals(decimals: Int = 2) = "%.${decimals}f".format(Locale.ROOT, this).toFloat()
}
