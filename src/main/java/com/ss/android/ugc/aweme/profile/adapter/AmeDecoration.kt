/*
 * Spreads one spacing value evenly across the columns of a GridLayoutManager. Each single-span
 * cell gets a share of every gap, and items under other layout managers are left unchanged.
 */
package com.ss.android.ugc.aweme.profile.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AmeDecoration : RecyclerView.ItemDecoration() {

    private var mSpacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup = layoutManager.spanSizeLookup ?: return
            val adapterPosition = parent.getChildAdapterPosition(view)
            val spanCount = layoutManager.spanCount
            // Items that span more than one column keep the offsets they were given, so full-width
            // rows get no spacing.
            if (spanSizeLookup.getSpanSize(adapterPosition) != 1) return
            val spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
            // Left and right are split so neighbouring cells always add up to one full gap and the
            // outer edges get none. With spacing 12 and 3 columns, the left/right pairs for span
            // indexes 0, 1 and 2 are 0/8, 4/4 and 8/0.
            outRect.left = mSpacing * spanIndex / spanCount
            outRect.right = mSpacing - (spanIndex + 1) * mSpacing / spanCount
            outRect.top = mSpacing
        }
    }
}
