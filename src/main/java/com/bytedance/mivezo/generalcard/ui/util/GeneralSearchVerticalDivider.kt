/*
 * Draws a drawable as a horizontal line under each RecyclerView child that passes the shouldDraw
 * predicate, and reserves matching space below those children. getItemOffsets sets each child's
 * bottom offset to the drawable's intrinsic height. onDraw then calls drawVertical, which paints
 * into that gap. Both steps ask the same predicate, so the reserved space and the painted lines
 * stay in step. When the redirect in PatchProxy reports a call as supported, the method body is
 * skipped.
 */
package com.bytedance.mivezo.generalcard.ui.util

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import kotlin.math.roundToInt

class GeneralSearchVerticalDivider(
    private val divider: Drawable,
    private val shouldDraw: (View, RecyclerView) -> Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * A scratch rectangle reused for every child on every draw pass, instead of allocating a new
     * Rect each time.
     */
    private val dividerBounds = Rect()

    companion object {
        @JvmField
        var redirector: ChangeQuickRedirect? = null
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        if (PatchProxy.proxy(arrayOf(c, parent), this, redirector, false, 4708).isSupported) {
            return
        }
        // The save and restore pair keeps the clipRect below from affecting later drawing on the
        // same canvas.
        c.save()
        val left: Int
        val right: Int

        // With clipToPadding, the line spans only the content area. For example, a width of 1080
        // with 24 padding on each side gives left 24 and right 1056.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!shouldDraw(child, parent)) {
                continue
            }
            // These bounds include the offsets from getItemOffsets, so their bottom lies at the
            // bottom of the reserved gap. For example, a decorated bottom of 300 with an intrinsic
            // height of 2 draws the line from 298 to 300.
            parent.getDecoratedBoundsWithMargins(child, dividerBounds)
            // The divider sits at the bottom edge of the child, following its translation
            val bottom = dividerBounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
        c.restore()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!PatchProxy.proxy(arrayOf(c, parent, state), this, redirector, false, 4709).isSupported) {
            drawVertical(c, parent)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (!PatchProxy.proxy(arrayOf(outRect, view, parent, state), this, redirector, false, 4710)
                .isSupported) {
            // The base implementation zeroes the rectangle, so only the bottom offset is set here.
            super.getItemOffsets(outRect, view, parent, state)
            if (!shouldDraw(view, parent)) {
                outRect.bottom = 0
                return
            }
            // This reserves exactly the height that drawVertical subtracts from the bottom.
            outRect.bottom = divider.intrinsicHeight
        }
    }
}
