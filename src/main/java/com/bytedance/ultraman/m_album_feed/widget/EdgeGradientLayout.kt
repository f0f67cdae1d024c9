/*
 * Fades chosen edges of its children to transparent. It draws each child into an offscreen layer,
 * then paints a white-to-transparent vertical gradient over it with DST_OUT, which removes child
 * pixels in proportion to the gradient's alpha. setEdges records which edges fade as bits in
 * edgeFlags, and gradientWidth sets how deep the fade reaches; both trigger a redraw. drawChild
 * only paints a gradient strip along the top, so every other edge is reached by rotating the
 * canvas about the view's centre before drawing that same strip.
 */
package com.bytedance.ultraman.m_album_feed.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ultraman.utils.lazyValue

class EdgeGradientLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Depth of the fade in pixels. The setter rebuilds the shader so alpha runs from fully erased
     * at y=0 to untouched at y=value, and CLAMP keeps everything beyond that untouched.
     */
    var gradientWidth: Float = 0f
        set(value) {
            field = value
            paint.shader = LinearGradient(0f, 0f, 0f, value, gradientColors, gradientPositions, Shader.TileMode.CLAMP)
            invalidate()
        }

    // One bit per faded edge, indexed by the Side constants
    private var edgeFlags = 0
    private val paint by lazyValue { Paint() }

    private val gradientColors = intArrayOf(Color.WHITE, Color.TRANSPARENT)
    private val gradientPositions = floatArrayOf(0F, 1F)

    init {
        paint.apply {
            style = Paint.Style.FILL
            // Erases the children's pixels where the gradient is opaque
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
    }

    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        if (canvas == null) {
            return false
        }
        // The layer confines DST_OUT to this child's pixels; without it the erase would also cut
        // through whatever was already drawn beneath the child.
        val sc = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        val r = super.drawChild(canvas, child, drawingTime)
        // Each edge is faded by rotating the canvas so that edge lies at the top
        if (edgeFlags.and(1) != 0) {
            canvas.drawRect(0f, 0f, width.toFloat(), gradientWidth, paint)
        }
        // Bit 2 is BOTTOM: a half-turn about the centre moves the top strip onto the bottom edge.
        if (edgeFlags.and(2) != 0) {
            val save = canvas.save()
            canvas.rotate(180f, width / 2f, height / 2f)
            canvas.drawRect(0f, 0f, width.toFloat(), gradientWidth, paint)
            canvas.restoreToCount(save)
        }
        // A quarter turn swaps the axes, so the strip is shifted and lengthened to span the view's
        // height. For example, width 100 and height 200 give translate 50 and a strip from -50 to
        // 150, which is 200 pixels long.
        val translate = (height - width) / 2f
        // Bit 8 is RIGHT: a 90-degree clockwise turn puts the strip's top edge on the right side.
        if (edgeFlags.and(8) != 0) {
            val save = canvas.save()
            canvas.rotate(90f, width / 2f, height / 2f)
            canvas.translate(0f, translate)
            canvas.drawRect(0 - translate, 0f, width + translate, gradientWidth, paint)
            canvas.restoreToCount(save)
        }
        // Bit 4 is LEFT, reached with a 270-degree turn.
        if (edgeFlags.and(4) != 0) {
            val save = canvas.save()
            canvas.rotate(270f, width / 2f, height / 2f)
            canvas.translate(0f, translate)
            canvas.drawRect(0 - translate, 0f, width + translate, gradientWidth, paint)
            canvas.restoreToCount(save)
        }
        canvas.restoreToCount(sc)
        return r
    }

    /**
     * Replaces the previous edge set rather than adding to it. For example, left plus bottom gives
     * 4 + 2 = 6.
     */
    fun setEdges(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) {
        edgeFlags = 0
        if (left) {
            edgeFlags += 1.shl(Side.LEFT)
        }
        if (top) {
            edgeFlags += 1.shl(Side.TOP)
        }
        if (right) {
            edgeFlags += 1.shl(Side.RIGHT)
        }
        if (bottom) {
            edgeFlags += 1.shl(Side.BOTTOM)
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient depends only on gradientWidth, not on the new size, so this rebuild yields
        // the same shader the setter made.
        paint.shader = LinearGradient(0f, 0f, 0f, gradientWidth, gradientColors, gradientPositions, Shader.TileMode.CLAMP)
    }

    /**
     * Bit positions for edgeFlags. drawChild tests the resulting masks 1, 2, 4 and 8 directly, so
     * changing these values breaks the match between the two.
     */
    private companion object Side {
        const val TOP = 0
        const val BOTTOM = 1
        const val LEFT = 2
        const val RIGHT = 3
    }

}
