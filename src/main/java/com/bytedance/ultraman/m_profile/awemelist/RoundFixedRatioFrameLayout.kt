/*
 * A fixed-ratio frame layout whose children are drawn clipped to a rectangle with its own radius
 * per corner. setRadii stores the four radii. On every dispatchDraw, the path getter builds a
 * fresh rounded-rectangle Path from rect, which spans the current width and height, and from
 * ridsArray, so size changes and new radii are picked up with nothing cached.
 */
package com.bytedance.ultraman.m_profile.awemelist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.widget.FixedRatioFrameLayout

class RoundFixedRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FixedRatioFrameLayout(context, attrs, defStyleAttr) {

    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f

    private val path: Path
        get() {
            var PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this@RoundFixedRatioFrameLayout, quickRedirect, false, 7177)
            return if (PatchProxyResult.isSupported) {
                PatchProxyResult.result as Path
            } else Path().apply {
                addRoundRect(rect, ridsArray, Path.Direction.CW);
            }
        }

    private val rect: RectF
        get() {
            var PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this@RoundFixedRatioFrameLayout, quickRedirect, false, 7175)
            return if (PatchProxyResult.isSupported) {
                PatchProxyResult.result as RectF
            } else RectF(0f, 0f, width.toFloat(), height.toFloat())
        }

    /**
     * Path.addRoundRect reads eight values as x/y radius pairs, clockwise from top-left, so each
     * corner repeats its radius to get a circular arc.
     */
    private val ridsArray: FloatArray
        get() = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )

    override fun dispatchDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this@RoundFixedRatioFrameLayout, quickRedirect, false, 7172).isSupported) {
            return
        }
        // Clipping before super.dispatchDraw limits only the children; the view's own background
        // is drawn earlier in draw() and is not clipped. With every radius at its default of 0,
        // the clip is a plain rectangle.
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
    }

    /**
     * A null argument keeps that corner's current radius, so setRadii(topLeft = 8f) changes only
     * the top-left corner. Nothing here requests a redraw, so new values show on the next draw
     * pass.
     */
    fun setRadii(
        topLeft: Float? = null, topRight: Float? = null,
        bottomRight: Float? = null, bottomLeft: Float? = null
    ) {
        if (PatchProxy.proxy(arrayOf(topLeft, topRight, bottomRight, bottomLeft), this@RoundFixedRatioFrameLayout, quickRedirect, false, 7178).isSupported) {
            return
        }
        topLeftRadius = topLeft ?: topLeftRadius
        topRightRadius = topRight ?: topRightRadius
        bottomRightRadius = bottomRight ?: bottomRightRadius
        bottomLeftRadius = bottomLeft ?: bottomLeftRadius
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
