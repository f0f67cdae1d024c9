/*
 * Adds startSpace before the first item and endSpace after the last one. The space runs along
 * left/right when the layout manager is a horizontal LinearLayoutManager, and along top/bottom
 * otherwise; middle items get the default offsets.
 */
package com.ss.android.ugc.aweme.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EdgeSpaceItemDecoration(private val startSpace: Int = 0, private val endSpace: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter, outRect is not changed here.
        parent.adapter?.let { adapter ->
            val isOnHorizontalMode = (parent.layoutManager as? LinearLayoutManager)?.orientation ==
                LinearLayoutManager.HORIZONTAL
            val index = parent.getChildAdapterPosition(view)
            if (isOnHorizontalMode) {
                // A single-item list takes the index == 0 branch, so it gets only startSpace. A
                // position of -1 matches neither end.
                if (index == 0) {
                    outRect.set(startSpace, 0, 0, 0)
                } else if (index == adapter.itemCount - 1) {
                    outRect.set(0, 0, endSpace, 0)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            } else {
                if (index == 0) {
                    outRect.set(0, startSpace, 0, 0)
                } else if (index == adapter.itemCount - 1) {
                    outRect.set(0, 0, 0, endSpace)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
    }
}
