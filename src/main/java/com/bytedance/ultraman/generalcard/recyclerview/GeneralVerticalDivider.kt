/*
 * A RecyclerView item decoration that puts a divider under each child the selector accepts.
 * getItemOffsets reserves a bottom strip exactly as tall as the divider's intrinsic height. onDraw
 * then paints the drawable into that strip. Both calls use the same selector, so space is reserved
 * only where a divider is drawn.
 */
package com.bytedance.ultraman.generalcard.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.math.roundToInt

class GeneralVerticalDivider(
  private val divider: Drawable,
  private val selector: (View, RecyclerView) -> Boolean
) : RecyclerView.ItemDecoration() {
  companion object {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Reused for every child on every frame, so drawing allocates no new Rect.
   */
  private val tempRect = Rect()

  private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
    val result = PatchProxy.proxy(
      arrayOf(canvas, parent), this, quickRedirect, false, 4625
    )
    if (result.isSupported) return
    // The clip set below is undone by restore, so it does not affect drawing that comes after this
    // decoration.
    canvas.save()
    val left: Int
    val right: Int

    // With clipToPadding, the divider spans only the padded width and is clipped to the padded
    // area. Otherwise it spans the full width.
    if (parent.clipToPadding) {
      left = parent.paddingLeft
      right = parent.width - parent.paddingRight
      canvas.clipRect(
        left, parent.paddingTop, right,
        parent.height - parent.paddingBottom
      )
    } else {
      left = 0
      right = parent.width
    }

    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      if (!selector(child, parent)) continue
      parent.getDecoratedBoundsWithMargins(child, tempRect)
      // The decorated bottom already includes the strip reserved in getItemOffsets, so the divider
      // fills that strip. Adding translationY keeps it with a moving child: a bottom of 300, a
      // translationY of 4.6 and a height of 2 give bounds 303 to 305.
      val bottom = tempRect.bottom + child.translationY.roundToInt()
      val top = bottom - divider.intrinsicHeight
      divider.setBounds(left, top, right, bottom)
      divider.draw(canvas)

    }
    canvas.restore()
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val result = PatchProxy.proxy(
      arrayOf(canvas, parent, state), this, quickRedirect, false, 4626
    )
    if (result.isSupported) return
    drawDividers(canvas, parent)
  }

  override fun getItemOffsets(
    outRect: Rect, view: View, parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val result = PatchProxy.proxy(
      arrayOf(outRect, view, parent, state), this, quickRedirect, false, 4627
    )
    if (result.isSupported) return
    // Children the selector rejects get no extra space.
    if (!selector(view, parent)) {
      outRect.bottom = 0
      return
    }
    outRect.bottom = divider.intrinsicHeight
  }
}
