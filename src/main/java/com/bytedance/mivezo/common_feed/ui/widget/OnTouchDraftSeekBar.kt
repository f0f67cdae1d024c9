/*
 * A seek bar that passes a touch gesture to the stock seek bar handling only once it becomes a
 * horizontal drag. On API 21 and 22 it paints its own track and progress line instead of the
 * default drawing. Touches go from onTouchEvent to beforeTouchDraftSeekBar, which stores the down
 * position, decides on each move whether to forward it, and logs each outcome. The drag flag it
 * keeps decides whether ACTION_UP is forwarded, and showType picks the thin or thick look that
 * drawTrack reads through isThickMode.
 */
package com.bytedance.mivezo.common_feed.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.uikits.widgets.seekbar.SeekBarLogHelper
import kotlin.math.abs

open class OnTouchDraftSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * Set when a move passes the drag threshold. Read at ACTION_UP, together with hasPendingTouch,
     * to decide whether the release reaches the base class.
     */
    private var isDragging = false
    private var hasPendingTouch = false
    /**
     * Raw screen X of the last ACTION_DOWN. While it is null, moves are never handled.
     */
    private var downX: Float? = null
    private val paint = Paint()
    private var drawThumb = true

    private val thinStrokeWidth = UIUtils.dip2Px(context, 2.0f)
    private val thickStrokeWidth = UIUtils.dip2Px(context, 4.0f)

    /**
     * Values other than SHOW_TYPE_THIN and SHOW_TYPE_THICK are ignored, and setting the current
     * value again skips the redraw.
     */
    var showType = 0
        set(value) {
            PatchProxy.proxy(arrayOf(value) , this, com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar.changeQuickRedirect, false, 3390) .let { if (it.isSupported) return }
            if (value != SHOW_TYPE_THICK && value != SHOW_TYPE_THIN) return
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val isThickMode: Boolean
        get(): Boolean = showType == SHOW_TYPE_THICK

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val SHOW_TYPE_THIN = 0
        const val SHOW_TYPE_THICK = 1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When the proxy reports it supports this call, its Boolean result is returned instead of
        // running the touch logic.
        PatchProxy.proxy(arrayOf(event) , this, com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar.changeQuickRedirect, false, 3388) .let { if (it.isSupported) return it.result as Boolean }
        return beforeTouchDraftSeekBar(event)
    }

    public override fun onDraw(canvas: Canvas) {
        PatchProxy.proxy(arrayOf(canvas) , this, com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar.changeQuickRedirect, false, 3392) .let { if (it.isSupported) return }
        // API 21/22 draw the track themselves instead of using the default drawing
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            drawTrack(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    private fun drawTrack(canvas: Canvas) {
        PatchProxy.proxy(arrayOf(canvas) , this, com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar.changeQuickRedirect, false, 3391) .let { if (it.isSupported) return }
        canvas.save()
        val strokeWidth = if (isThickMode) {
            thickStrokeWidth
        } else {
            thinStrokeWidth
        }

        val trackColor = if (isThickMode) {
            ContextCompat.getColor(context, 2131099683)
        } else {
            ContextCompat.getColor(context, 2131099732)
        }

        val thumbColor = if (isThickMode) {
            ContextCompat.getColor(context, 2131099863)
        } else {
            ContextCompat.getColor(context, 2131099683)
        }

        // Shifts the origin down so a line of strokeWidth thickness is vertically centred, which
        // lets every shape below be drawn at y = 0.
        canvas.translate(0f, (height - strokeWidth) / 2)
        // Multiplying by 1f first avoids integer division. For example, progress 30 of max 120 on
        // a 400px-wide view gives 0.25 and a 100px filled line. A max of 0 gives NaN, which fails
        // the range check below.
        val percent = 1f * progress / max
        val progressWidth: Float = width * percent

        // At zero progress nothing is drawn, not even the background track. Nothing is drawn
        // either when the filled part would pass the right padding edge.
        if (progressWidth > 0
            && progressWidth <= width - paddingRight
        ) {
            paint.isAntiAlias = true
            paint.color = trackColor
            paint.strokeWidth = strokeWidth
            // The background track runs from x = 0, ignoring left padding, to the right padding
            // edge.
            canvas.drawLine(
                0f,
                0f,
                (width - paddingRight).toFloat(),
                0f,
                paint
            )

            // The filled part reuses the same paint and stroke width and is drawn over the track
            // in the thumb colour.
            paint.color = thumbColor
            canvas.drawLine(
                0f,
                0f,
                progressWidth,
                0f,
                paint
            )
            paint.style = Paint.Style.FILL_AND_STROKE
            if (drawThumb) {
                // The circle's diameter equals the stroke width, so it caps the filled line at the
                // progress point.
                canvas.drawCircle(progressWidth, 0f, strokeWidth / 2, paint)
            }
        }

        canvas.restore()
    }

    private fun beforeTouchDraftSeekBar(event: MotionEvent?) : Boolean {
        // While the time limit lock is active, touches only trigger the lock
        if (SettingsState.thirdFlag.value == true) {
            // Returning here consumes every event without reaching the base class or the logging
            // below.
            TimeLimitServiceProxy.handleShouldLock()
            return true
        }
        return when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                downX = event!!.rawX
                // The down is always forwarded and consumed, so the later events of the gesture
                // keep arriving here.
                super.onTouchEvent(event)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (downX != null) {
                    // Only a horizontal move of more than 10px counts as a drag
                    val shouldHandle = abs(downX as Float - event!!.rawX) > 10
                    if (shouldHandle) {
                        isDragging = true
                        super.onTouchEvent(event)
                    } else {
                        isDragging = false
                    }
                    // The returned value reports whether this move was forwarded.
                    shouldHandle
                } else {
                    false
                }
            }
            MotionEvent.ACTION_UP -> {
                (isDragging || hasPendingTouch).also { startHandle ->
                    if (startHandle) {
                        // A release with no drag is not forwarded. The flag is cleared either way
                        // for the next gesture.
                        super.onTouchEvent(event)
                    }
                    isDragging = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel is always forwarded so the base class can end its own tracking. The
                // result reports whether a drag was in progress.
                super.onTouchEvent(event)
                isDragging.also { startHandle ->
                    if (startHandle) {
                        isDragging = false
                    }
                }
            }
            else -> {
                false
            }
        }.also { startHandle ->
            event?.let {
                // Each event that gets past the lock check is logged with the value that this
                // method returns.
                SeekBarLogHelper.logEvent(it, "OnTouchDraftSeekBar", "onTouch", "end", startHandle)
            }
        }
    }
}
