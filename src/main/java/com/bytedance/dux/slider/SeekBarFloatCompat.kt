package com.bytedance.dux.slider

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.SeekBar

import java.util.Locale

/**
 * Floats are stored as integer hundredths, for example 1.25 as 125, so two decimals is the finest
 * step.
 */
class SeekBarFloatCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SeekBarCompat(context, attrs, defStyleAttr) {

    private var listener: FloatChangeListener? = null

    /**
     * SeekBarCompat has already added the offset to these values; they are only divided by 100
     * here.
     */
    val defaultValue
        get() = toRealProgress(super.getDefaultProgress())
    val floatProgress
        get() = toRealProgress(super.getProgress())
    val maxValue
        get() = toRealProgress(maxRealValue)
    val minValue
        get() = toRealProgress(minRealValue)

    fun setDefaultProgress(value: Float) = super.setDefaultProgress(valueToProgress(value))
    fun setMaxValue(value: Float) = super.setMaxValue(valueToProgress(value))
    fun setMinValue(value: Float) = super.setMinValue(valueToProgress(value))
    fun setProgress(value: Float) = super.setProgress(valueToProgress(value))

    /**
     * 125 becomes 1.25; rounding drops the float noise left by the division.
     */
    private fun toRealProgress(i: Int) = (i / 100f).roundToDecimals()

    fun setOnSeekBarChangeListenerExt(listener: FloatChangeListener?) {
        this.listener = listener
        // This goes through SeekBarCompat's override, so progress arriving here already includes
        // the offset. It also replaces any listener set with setOnSeekBarChangeListener.
        super.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar) {
                this@SeekBarFloatCompat.listener?.onTrackingStart(bar)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                this@SeekBarFloatCompat.listener?.onTrackingStop(bar)
            }

            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                Log.i("SeekbarFloatCompat", progress.toString())
                this@SeekBarFloatCompat.listener?.onValueChanged(bar, toRealProgress(progress), fromUser)
            }
        })
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator, so toFloat parses the result.
     */
    private fun Float.roundToDecimals(decimals: Int = 2) = "%.${decimals}f".format(Locale.ROOT, this).toFloat()
    /**
     * toInt truncates toward zero, so digits past the second decimal are dropped, not rounded:
     * 1.259 becomes 125.
     */
    private fun valueToProgress(value: Float) = (value * 100).toInt()

    interface FloatChangeListener {
        // Notification that the progress level has changed. Clients can use the fromUser parameter
        // to distinguish user-initiated changes from those that occurred programmatically.
        fun onValueChanged(bar: SeekBar, progress: Float, fromUser: Boolean)

        // Notification that the user has started a touch gesture. Clients may want to use this
        // to disable advancing the seekbar.
        fun onTrackingStart(bar: SeekBar)

        // Notification that the user has finished a touch gesture. Clients may want to use this
        // to re-enable advancing the seekbar.
        fun onTrackingStop(bar: SeekBar)
    }
}
