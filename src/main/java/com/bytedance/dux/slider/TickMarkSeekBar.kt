/*
 * Draws a short vertical tick at a chosen default progress, then lets the stock seek bar draw over
 * it. setDefaultProgress stores the value and invalidates so onDraw repaints. The two always-light
 * and always-night setters fix the progress, thumb, track and tick colours through applyColors.
 */
package com.bytedance.dux.slider

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that marks its default progress with a tick on the track. Colours follow the theme
 * unless it is set to stay light or dark.
 */
open class TickMarkSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    /**
     * -1 means no tick; onDraw skips any value below 0 or above max.
     */
    private var defaultProgress = -1

    open fun getDefaultProgress(): Int = defaultProgress

    /** A negative value removes the tick. */
    open fun setDefaultProgress(i: Int) {
        defaultProgress = i
        invalidate()
    }

    fun setIsAlwaysLight(alwaysLight: Boolean) {
        // Only true changes anything; false leaves the current colours in place.
        if (alwaysLight) applyColors(Color.rgb(0x16, 0x18, 0x23), Color.argb(0x33, 0x16, 0x18, 0x23))
    }

    fun setIsAlwaysNight(alwaysNight: Boolean) {
        if (alwaysNight) applyColors(Color.WHITE, Color.argb(0x33, 0xFF, 0xFF, 0xFF))
    }

    private fun applyColors(progressColor: Int, trackColor: Int) {
        progressTintList = ColorStateList.valueOf(progressColor)
        thumbTintList = ColorStateList.valueOf(progressColor)
        progressBackgroundTintList = ColorStateList.valueOf(trackColor)
        tickPaint.color = trackColor
    }

    override fun onDraw(canvas: Canvas) {
        // max > 0 keeps the division below from dividing by zero. E.g. width 300, paddings 20 and
        // 20, default 50 of max 100: x = 20 + 260 * 50 / 100 = 150.
        if (defaultProgress in 0..max && max > 0) {
            val trackWidth = width - paddingLeft - paddingRight
            val x = paddingLeft + trackWidth * defaultProgress / max.toFloat()
            val cy = height / 2f
            val half = resources.displayMetrics.density * 4
            tickPaint.strokeWidth = resources.displayMetrics.density * 2
            canvas.drawLine(x, cy - half, x, cy + half, tickPaint)
        }
        // Runs after the tick so the track and thumb paint on top of it.
        super.onDraw(canvas)
    }
}
