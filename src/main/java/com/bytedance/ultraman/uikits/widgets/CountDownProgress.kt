/*
 * Draws a circular progress indicator on top of ProgressBar: a full circle as the track, an arc
 * for the current progress that starts at the top, and the progress value with a percent sign in
 * the centre. The constructor reads styled attributes into the size and colour fields and then
 * builds the paints from them, so the paints keep the values present at construction. onDraw
 * derives the fraction and sweep from progress and max on every frame. onMeasure sizes the view to
 * fit the circle and its stroke unless the parent fixes the size exactly.
 */
package com.bytedance.ultraman.uikits.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import com.bytedance.common.utility.m
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.getAppContext
import kotlin.math.max

/**
 * 自定义圆环控件
 */
class CountDownProgress @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attributeSet, defStyle) {

    /**
     * changeQuickRedirect is passed to every PatchProxy.proxy call in this class, and whenever the
     * returned result reports isSupported, the calling method returns without running its own
     * body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * These defaults come from m.a at construction and are truncated to whole pixels; any matching
     * styled attribute read in init replaces them.
     */
    private var trackWidth: Int = m.a(getAppContext(), 4.0f).toInt()
    private var radius: Int = m.a(getAppContext(), 12.0f).toInt()
    private var progressWidth: Int = m.a(getAppContext(), 4.0f).toInt()
    /**
     * Canvas.drawArc measures angles clockwise from the 3 o'clock position, so 270 places the
     * start of the arc at 12 o'clock.
     */
    private val startAngle: Float = 270f
    private var clockwise: Boolean = true

    /**
     * A single RectF is reused across frames, and onDraw rewrites all four edges before every
     * drawArc call.
     */
    private val arcBounds: RectF = RectF()

    private var startColor: Int = 0
    private var trackColor: Int = 0
    private var progressColor: Int = 0
    private var fillColor: Int = 0
    private var ringColor: Int = 0
    /**
     * The default is 60000 ms.
     */
    private var countdownTime: Long = 1000 * 60

    private var ringWidth: Int = 0
    private var labelMargin: Int = 0
    private var textColor: Int = 0
    private var textPadding: Int = 0

    /**
     * sweepAngle and progressFraction are overwritten on every onDraw, so they only hold the
     * values from the last frame.
     */
    private var sweepAngle: Float = 0f
    private var requestedCountdownTime: Long = 0
    private var progressFraction: Float = 0f

    private var trackPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var fillPaint: Paint? = null
    private var ringPaint: Paint? = null
    private var textPaint: Paint? = null

    init {
        // getIndex returns a position within the array passed here, not the attribute id. The when
        // branches below therefore match positions 0 to 11, and their order does not matter.
        val res = context.obtainStyledAttributes(
            attributeSet, intArrayOf(
                2130968925, 2130968926, 2130968927, 2130968928, 2130969462, 2130969463, 2130969676,
                2130969677, 2130969678, 2130969679, 2130969892, 2130969893
            )
        )
        val length = res.indexCount
        // indexCount counts only the attributes actually present, so any field without an
        // attribute keeps its default.
        for (index in 0 until length) {
            when (val att = res.getIndex(index)) {
                1 -> startColor = res.getColor(att, startColor)
                2 -> trackColor = res.getColor(att, trackColor)
                3 -> trackWidth = res.getDimension(att, trackWidth.toFloat()).toInt()
                0 -> radius = res.getDimension(att, radius.toFloat()).toInt()
                4 -> progressColor = res.getColor(att, progressColor)
                5 -> progressWidth = res.getDimension(att, progressWidth.toFloat()).toInt()
                7 -> fillColor = res.getColor(att, fillColor)
                8 -> ringColor = res.getColor(att, ringColor)
                9 -> ringWidth = res.getDimension(att, ringWidth.toFloat()).toInt()
                6 -> labelMargin = res.getDimension(att, labelMargin.toFloat()).toInt()
                10 -> textColor = res.getColor(att, textColor)
                11 -> textPadding = res.getDimension(att, textPadding.toFloat()).toInt()
            }
        }
        // The values are already copied into fields, so the array can be recycled before the
        // paints are built.
        res.recycle()
        // This has to run after the attribute loop, because each paint copies its width and colour
        // once. Changing those fields afterwards does not update the paints.
        initPaints()
    }

    private fun initPaints() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12310).isSupported) {
            return
        }
        trackPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = trackWidth.toFloat()
            color = trackColor
        }

        progressPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = progressWidth.toFloat()
            color = progressColor
            // A round cap extends each end of the arc by half the stroke width.
            strokeCap = Paint.Cap.ROUND
        }

        ringPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = ringWidth.toFloat()
            color = ringColor
        }

        fillPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            color = fillColor
        }

        textPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            color = textColor
            textSize = textSize
        }
    }

    /**
     * This only stores the time in both fields and does not request a redraw.
     */
    fun setCountdownTime(countdownTime: Long) {
        requestedCountdownTime = countdownTime
        this.countdownTime = countdownTime
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 12311).isSupported) {
            return
        }
        super.onDraw(canvas)
        // save and restore bracket the translate, so the shift does not carry over to anything
        // drawn after this view.
        canvas.save()
        // This moves the centre to the middle of the padded area. For example, paddingLeft 10 and
        // paddingRight 4 shift the drawing 3 px to the right.
        canvas.translate((paddingLeft - paddingRight) / 2f, (paddingTop - paddingBottom) / 2f)
        if (trackPaint != null) {
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                radius.toFloat(),
                trackPaint!!
            )
        }
        // Converting to Float avoids integer division, so progress 25 with max 100 gives 0.25.
        // With max 0 the result is Infinity, or NaN when progress is also 0.
        progressFraction = progress.toFloat() / max
        // With progress 25 of 100, clockwise gives -(1 - 0.25) * 360 = -270. A negative sweep is
        // drawn counter-clockwise from the top and covers the remaining 75%. The other branch
        // gives +90.
        sweepAngle = when {
            clockwise -> (-(1 - progressFraction)) * 360
            else -> progressFraction * 360
        }
        // These bounds form a square of side 2 * radius around the same centre as the track
        // circle, so the arc lies on the track.
        arcBounds.left = width / 2f - radius
        arcBounds.top = height / 2f - radius
        arcBounds.right = width / 2f + radius
        arcBounds.bottom = height / 2f + radius
        if (progressPaint != null) {
            // Passing useCenter false draws only the stroked curve, with no wedge to the centre.
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint!!)
        }

        // The label shows the raw progress value, not the fraction, so progress 25 with max 200
        // shows "25%".
        val progressText = "$progress%"
        val progressTextLength =
            textPaint?.measureText(progressText) ?: throw NullPointerException()
        // ascent is negative and descent is positive, so their average is the offset from the
        // baseline to the middle of the glyphs. With ascent -28 and descent 8 this gives -10, and
        // the baseline lands 10 px below the centre.
        val textHeight = ((textPaint?.descent() ?: throw NullPointerException()) + (textPaint?.ascent()
                ?: throw NullPointerException())) / 2
        if (textPaint != null) {
            // Subtracting half the measured width centres the text horizontally.
            canvas.drawText(
                progressText,
                width / 2f - progressTextLength / 2,
                height / 2f - textHeight,
                textPaint!!
            )
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 12308).isSupported) {
            return
        }
        // For EXACTLY the spec is kept unchanged. For AT_MOST or UNSPECIFIED, an exact size of
        // padding plus diameter plus stroke is forced, ignoring any AT_MOST limit.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // The wider stroke is added once, since half of it sticks out on each side of the circle.
        // For example, radius 36, strokes 12 and 8 and no padding give 84 px.
        val stroke: Int = max(trackWidth, progressWidth)
        super.onMeasure(
            when (widthMode) {
                MeasureSpec.EXACTLY -> widthMeasureSpec
                else -> MeasureSpec.makeMeasureSpec(
                    paddingLeft + radius * 2 + stroke + paddingRight,
                    MeasureSpec.EXACTLY
                )
            },
            when (heightMode) {
                MeasureSpec.EXACTLY -> heightMeasureSpec
                else -> MeasureSpec.makeMeasureSpec(
                    paddingTop + radius * 2 + stroke + paddingBottom,
                    MeasureSpec.EXACTLY
                )
            }
        )
    }
}
