/*
 * A FrameLayout that clips itself and its children to a rounded rectangle and can outline that
 * shape with a solid or dashed stroke. Radii and stroke come from styled attributes in init and
 * can be changed later with setRadius, setRadii and setStroke, each of which invalidates. Both
 * draw and dispatchDraw clip to the same path built from the current size, and dispatchDraw paints
 * the stroke last so it lies over the children.
 */
package com.bytedance.dux.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.dux.R

/**
 * A [FrameLayout] that clip children to round rect and support border.
 */
open class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val rect: RectF
    private val clipPath: Path
    private var strokePaint: Paint? = null
    private var hasStroke: Boolean = false
    private var clipEnabled: Boolean = true

    /**
     * Eight values, an x/y pair per corner in the clockwise order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left; init assigns it via setRadii before any
     * draw.
     */
    private lateinit var radiusArray: FloatArray


    init {
        rect = RectF()
        clipPath = Path()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout, defStyleAttr, 0)
        val topRightRadius: Float
        // Each corner falls back to duxRadius when its own attribute is absent, and duxRadius
        // itself defaults to 0.
        val radius: Float = typedArray.getDimension(R.styleable.RoundFrameLayout_duxRadius, 0f)
        topRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_duxRadiusTopRight, radius)

        setRadii(typedArray.getDimension(R.styleable.RoundFrameLayout_duxRadiusTopLeft, radius),
                topRightRadius,
                typedArray.getDimension(R.styleable.RoundFrameLayout_duxRadiusBottomLeft, radius),
                typedArray.getDimension(R.styleable.RoundFrameLayout_duxRadiusBottomRight, radius))
        // Stroke color defaults to black but width defaults to 0, so no stroke is drawn unless a
        // width is given.
        setStroke(typedArray.getColor(R.styleable.RoundFrameLayout_duxStrokeColor, Color.BLACK),
                typedArray.getDimensionPixelOffset(R.styleable.RoundFrameLayout_duxStrokeWidth, 0),
                typedArray.getDimensionPixelOffset(R.styleable.RoundFrameLayout_duxStrokeDashWidth, 0),
                typedArray.getDimensionPixelOffset(R.styleable.RoundFrameLayout_duxStrokeDashGap, 0))
        typedArray.recycle()
    }

    /**
     * Clipping here also covers the background painted by View.draw, not only the children.
     */
    override fun draw(canvas: Canvas) {
        clipToRoundRect(canvas)
        super.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        clipToRoundRect(canvas)
        super.dispatchDraw(canvas)
        if (hasStroke && clipEnabled) {
            // The canvas is still clipped to the rounded path, so only the inner half of the
            // stroke shows; a 4px width appears 2px wide.
            drawStroke(canvas)
        }
    }

    private fun clipToRoundRect(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Below API 18 the clip and stroke use a plain rectangle, so corners stay square there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            clipPath.reset()
            clipPath.addRoundRect(rect, radiusArray, Path.Direction.CW)
            canvas.clipPath(clipPath)
        } else {
            canvas.clipRect(rect)
        }
    }

    /**
     * Set same corner radius in px for all angle.
     */
    fun setRadius(radius: Float) {
        radiusArray = floatArrayOf(radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
        )
        invalidate()
    }

    private fun drawStroke(canvas: Canvas) {
        strokePaint?.let {
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                clipPath.reset()
                clipPath.addRoundRect(rect, radiusArray, Path.Direction.CW)
                canvas.drawPath(clipPath, it)
            } else {
                canvas.drawRect(rect, it)
            }
        }
    }

    /**
     * Set corner radius in px for each angle.
     */
    fun setRadii(topLeftRadius: Float, topRightRadius: Float, bottomLeftRadius: Float, bottomRightRadius: Float) {
        // Bottom-right comes before bottom-left to match that clockwise order.
        radiusArray = floatArrayOf(topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
        )
        invalidate()
    }

    /**
     * Set stroke configuration, use [Color.TRANSPARENT] or 0 in [strokeWidth] to disable stroke
     */
    fun setStroke(strokeColor: Int, strokeWidth: Int, strokeDashWidth: Int, strokeDashGap: Int) {
        strokePaint = Paint().apply {
            isAntiAlias = true
            color = strokeColor
            style = Paint.Style.STROKE
            // Dashing needs both a non-zero dash length and gap; for example 6 and 3 draw 6px
            // dashes with 3px gaps.
            if (strokeDashWidth != 0 && strokeDashGap != 0) {
                pathEffect = DashPathEffect(floatArrayOf(strokeDashWidth.toFloat(), strokeDashGap.toFloat()), 0f)
            }
            this.strokeWidth = strokeWidth.toFloat()
        }
        // Keeps only the alpha byte: 0x00FF0000 has alpha 0 and disables the stroke, as does width
        // 0, while Color.BLACK with width 2 enables it.
        hasStroke = (strokeColor and 0x00FF_FFFF.inv()) != 0 && strokeWidth != 0
        invalidate()
    }
}
