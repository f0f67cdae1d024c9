/*
 * Code-entry field that replaces the normal text drawing with a row of slotCount underlined slots
 * and a mask per entered character. onDraw never calls the superclass, so the typed text itself is
 * not painted. onMeasure derives the slot geometry from the measured size, and onDraw draws the
 * underlines and then the masks. Focus and visibility changes update cached flags and start the
 * run() loop that blinks the cursor drawable. The paints are built lazily through getters so they
 * pick up the field's paint and text color at first use.
 */
package com.bytedance.mivezo.uikits

import android.util.AttributeSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class UnderlineEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs), Runnable {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /** Measured view height */
    private var height = 0f
    /** UnderLine inactive color  */
    private var inactiveColor = 0
    /** UnderLine active color  */
    private var activeColor = 0
    /**the space between the line  */
    private var spacing = 0f
    /** UnderLine slot width */
    private var slotWidth = 0f
    /** Number of input characters  */
    private var slotCount = 0

    /**
     * Holds one of the MaskStyle codes. Any other value draws no mask at all.
     */
    private var maskStyle = 0
    private var maskRadius = 0f

    /** Draw a cursor in the input position  */
    private var showCursor = false
    private var cursorWidth = 0f
    private var cursorMargin = 0
    /**
     * Tracks the blink phase. run() hides the drawable when this is true, then flips it.
     */
    private var cursorOn = false
    private var cursorDrawable: Drawable? = null
    /**
     * Copy of the last visibility passed to onVisibilityChanged, read by run() to stop blinking.
     */
    private var visibility = 0
    private val linePaint: kotlin.Lazy<Paint> = lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Copies the field's own paint, so drawn characters keep its text size and typeface.
     */
    private val textPaint: Lazy<Paint> = lazy { Paint(paint).apply { color = currentTextColor } }
    private val circlePaint: Lazy<Paint> = lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = currentTextColor } }
    private var focused = false

    init {
        // Without these attributes the box has 4 slots 12 dp apart in the text and hint colors,
        // circle masks and no cursor.
        context.obtainStyledAttributes(attrs, R.styleable.UnderlineEditText).run {
            slotCount = getInt(R.styleable.UnderlineEditText_underlineSlotCount, 4)
            spacing = getDimension(R.styleable.UnderlineEditText_underlineSpacing, dp(12).toFloat())
            activeColor = getColor(R.styleable.UnderlineEditText_underlineActiveColor, currentTextColor)
            inactiveColor = getColor(R.styleable.UnderlineEditText_underlineInactiveColor, currentHintTextColor)
            maskStyle = getInt(R.styleable.UnderlineEditText_underlineMaskStyle, MaskStyle.CIRCLE.code)
            maskRadius = getDimension(R.styleable.UnderlineEditText_underlineMaskRadius, dp(4).toFloat())
            showCursor = getBoolean(R.styleable.UnderlineEditText_underlineShowCursor, false)
            cursorWidth = getDimension(R.styleable.UnderlineEditText_underlineCursorWidth, dp(2).toFloat())
            cursorMargin = getDimensionPixelSize(R.styleable.UnderlineEditText_underlineCursorMargin, dp(8))
            cursorDrawable = getDrawable(R.styleable.UnderlineEditText_underlineCursorDrawable)
            recycle()
        }
    }

    /**
     * Codes match the values read from the underlineMaskStyle attribute.
     */
    private enum class MaskStyle(val code: Int) {
        CIRCLE(0), ORIGINAL(1), STAR(2);

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    // Blinks the cursor every 500 ms while the view is focused and visible
    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 11566).isSupported) {
            return
        }
        // When the field is unfocused or not visible, no new callback is posted and the blinking
        // stops. A later focus gain or visibility change restarts it.
        if (focused && visibility == VISIBLE) {
            cursorDrawable?.alpha = if (cursorOn) 0 else 255
            cursorOn = !cursorOn
            postDelayed(this, 500L)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf(canvas), this, quickRedirect, false, 11581).isSupported) {
            return
        }
        canvas?.run {
            drawLines(this)
            drawMasks(this)
        }
    }

    private fun dp(dpValue: Int): Int {
        val proxy = PatchProxy.proxy(arrayOf(dpValue), this, quickRedirect, false, 11579)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        val scale = context.resources.displayMetrics.density
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. At density 1.5,
        // dp(1) gives 1.5 + 0.5 = 2.0, which becomes 2.
        return (dpValue * scale + 0.5).toInt()
    }

    private fun drawLines(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, quickRedirect, false, 11570).isSupported) {
            return
        }
        run {
            var i = 0
            val len = slotCount
            while (i < len) {
                // The slot at index text.length is the next one to fill, and it gets the active
                // color. Once every slot holds a character no index matches, so all lines use the
                // inactive color.
                getLinePaint().color = if (text?.length == i) activeColor else inactiveColor
                val hS = (slotWidth + spacing) * i
                val hE = hS + slotWidth
                // Raises the line by half its stroke width so the full stroke stays inside the
                // bottom edge.
                val hY = height - getLinePaint().strokeWidth / 2
                if (text?.length == i && showCursor && focused) {
                    // The cursor sits at the left edge of the next empty slot, inset by
                    // cursorMargin from top and bottom.
                    cursorDrawable?.setBounds(hS.toInt(), 0 + cursorMargin, (hS + cursorWidth).toInt(), (height - cursorMargin).toInt())
                    cursorDrawable?.draw(canvas)
                }
                canvas.drawLine(hS, hY, hE, hY, getLinePaint())
                i++
            }
        }
    }

    private fun drawMasks(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, quickRedirect, false, 11578).isSupported) {
            return
        }
        var index = 0
        // Each character advances one slot, and its position follows from its index alone.
        for (c in text?.toString()?.toCharArray() ?: CharArray(0)) {
            when {
                maskStyle == MaskStyle.CIRCLE.code -> {
                    // Centres the circle in the slot both horizontally and vertically.
                    canvas.drawCircle(
                        index * (spacing + slotWidth) + slotWidth / 2, height / 2, maskRadius,
                        getCirclePaint()
                    )
                }
                maskStyle == MaskStyle.STAR.code -> {
                    drawCharacter("*", canvas, index)
                }
                maskStyle == MaskStyle.ORIGINAL.code -> {
                    drawCharacter(c.toString(), canvas, index)
                }
            }
            index += 1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, quickRedirect, false, 11568).isSupported) {
            return
        }
        // Must run first so that measuredWidth and measuredHeight hold the new size. For example,
        // 300 px wide with a 12 px spacing and 4 slots gives (300 - 36) / 4 = 66 px slots,
        // starting at 0, 78, 156 and 234.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        height = measuredHeight.toFloat()
        slotWidth = (measuredWidth - spacing * (slotCount - 1)) / slotCount
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (PatchProxy.proxy(arrayOf(changedView, visibility), this, quickRedirect, false, 11569).isSupported) {
            return
        }
        super.onVisibilityChanged(changedView, visibility)
        this.visibility = visibility
        if (visibility == VISIBLE) {
            // Restarts the blink loop. run() keeps the loop going only if the field is also
            // focused.
            run()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (PatchProxy.proxy(arrayOf((if (gainFocus) 1 else 0).toByte(), direction, previouslyFocusedRect), this, quickRedirect, false, 11573).isSupported) {
            return
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focused = gainFocus
        if (focused) {
            run()
        }
    }

    private fun drawCharacter(character: String, canvas: Canvas, index: Int) {
        if (PatchProxy.proxy(arrayOf(character, canvas, index), this, quickRedirect, false, 11577).isSupported) {
            return
        }
        val bounds = Rect()
        getTextPaint().getTextBounds(character, 0, character.length, bounds)
        val boundWidth = bounds.width().toFloat()
        val boundHeight = bounds.height().toFloat()
        val indexStartX = index * (spacing + slotWidth)
        // Centres the glyph's bounding box in its slot, then shifts it left by one dp.
        val centerX = indexStartX + (slotWidth - boundWidth) / 2 - dp(1)
        val centerY = if ("*" != character) {
            // Baseline at the bottom of a glyph-height box centred vertically. For height 60 and
            // glyph height 20 this gives 60 - 20 = 40.
            height - (height - boundHeight) / 2
        } else {
            // Moves the star down by the font's descent below the baseline used for other
            // characters.
            height - (height - boundHeight) / 2 + getTextPaint().fontMetrics.descent
        }
        canvas.drawText(character, centerX, centerY, getTextPaint())
        val paint = Paint().apply { style = Paint.Style.STROKE }

        // Outlines the glyph's box, shifted back right by the one dp that was subtracted from
        // centerX.
        canvas.drawRect(centerX + dp(1), ((height - boundHeight) / 2), centerX + dp(1) + boundWidth, (height - boundHeight) / 2 + boundHeight, paint)

    }

    /**
     * These getters read lazily created paints. The text and mask paints take the field's text
     * color, and the text paint its text size, on first use.
     */
    private fun getCirclePaint(): Paint {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 11571)
        return if (proxy.isSupported) {
            proxy.result as Paint
        } else this.circlePaint.value
    }

    private fun getLinePaint(): Paint {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 11572)
        return if (proxy.isSupported) {
            proxy.result as Paint
        } else this.linePaint.value
    }

    private fun getTextPaint(): Paint {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 11580)
        return if (proxy.isSupported) {
            proxy.result as Paint
        } else this.textPaint.value
    }
}
