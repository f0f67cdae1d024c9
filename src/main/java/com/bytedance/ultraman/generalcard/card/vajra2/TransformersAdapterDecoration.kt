/*
 * Gives each grid cell its offsets: position % spanCount is the cell inside a stacked slot, and
 * position / spanCount is the slot along the scroll axis. The first and last slots get a fixed
 * 20dp outer edge, and inner slots share horizontalSpacing. Every cell after the first in its slot
 * gets verticalSpacing on top.
 */
package com.bytedance.ultraman.generalcard.card.vajra2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.DensityUtils
import kotlin.math.ceil

class TransformersAdapterDecoration(
    private val itemCount: Int,
    private val spanCount: Int,
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    outRect,
                    view,
                    parent,
                    state
                ), this, changeQuickRedirect, false, 4492
            ).isSupported) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        var totalColume = ceil(itemCount.toFloat().div(spanCount)).toInt()
        // With itemCount 0 the ceiling is 0, so forcing 1 keeps the divisions below from dividing
        // by zero.
        if (totalColume == 0) totalColume = 1
        val column = position % spanCount
        val row = position / spanCount
        //左边距
        if (row == 0) {
            outRect.left = DensityUtils.dpToPx(20)
        } else {
            outRect.left = horizontalSpacing * row / totalColume
        }
        //右边距
        if (row == totalColume - 1) {
            outRect.right = DensityUtils.dpToPx(20)
        } else {
            // Example: 10 items in 2 spans give 5 slots; with horizontalSpacing 50, slot 2 gets
            // left 50*2/5 = 20 and right 50 - 50*3/5 = 20.
            outRect.right = horizontalSpacing - horizontalSpacing * (row + 1) / totalColume
        }
        //上下间距
        if (column != 0) {
            outRect.top = verticalSpacing
        }
    }
}
