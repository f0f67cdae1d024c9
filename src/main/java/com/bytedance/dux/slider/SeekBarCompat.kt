/*
 * Shifts an integer SeekBar by an offset so that the underlying 0..max range stands for
 * offset..offset+max. Public getters, setters and the wrapped listener take and return real
 * values, while the superclass only sees display values. Because setMinValue keeps the real max,
 * the two bounds can be set in either order.
 */
package com.bytedance.dux.slider

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.SeekBar

open class SeekBarCompat @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TickMarkSeekBar(context, attrs, defStyleAttr) {
    private var offset: Int = 0
    private var listener: SeekBar.OnSeekBarChangeListener? = null

    val minRealValue
        get() = toRealProgress(0)
    val maxRealValue
        get() = toRealProgress(this.max)

    override fun getProgress() = toRealProgress(super.getProgress())
    /**
     * With offset 20, display progress 30 maps to real progress 50, and toDisplayProgress undoes
     * this.
     */
    private fun toRealProgress(i: Int) = i + offset
    private fun toDisplayProgress(i: Int) = i - offset

    override fun getDefaultProgress() = toRealProgress(super.getDefaultProgress())
    override fun setDefaultProgress(i: Int) {
        super.setDefaultProgress(toDisplayProgress(i))
    }

    fun setMaxValue(i: Int) {
        this.max = toDisplayProgress(i)
    }

    override fun setProgress(i: Int) {
        super.setProgress(toDisplayProgress(i))
    }

    /**
     * The current real max is kept and shifted by the new offset: starting from offset 0 with max 100,
     * setMinValue(20) stores 80 and the real max stays 100.
     */
    fun setMinValue(minValue: Int) {
        val realMax = toRealProgress(this.max)
        this.offset = minValue
        this.max = toDisplayProgress(realMax)
    }

    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        this.listener = listener
        // The platform listener reports display progress, so it is replaced by a wrapper that
        // forwards every callback to the stored listener and converts progress to real values on
        // the way.
        super.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar) {
                this@SeekBarCompat.listener?.onStartTrackingTouch(bar)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                this@SeekBarCompat.listener?.onStopTrackingTouch(bar)
            }

            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                Log.i("SeekBarCompat", progress.toString())
                this@SeekBarCompat.listener?.onProgressChanged(bar, toRealProgress(progress), fromUser)
            }
        })
    }
}
