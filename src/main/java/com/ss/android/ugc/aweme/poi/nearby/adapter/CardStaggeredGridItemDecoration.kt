/*
 * Sets the item spacing for cards in a staggered grid, treating even and odd span indexes as the
 * two sides of a two-column layout. It runs after the base decoration's offsets, so the values set
 * here replace its left, right and top insets for every view except a footer.
 */
package com.ss.android.ugc.aweme.poi.nearby.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ss.android.ugc.aweme.base.utils.dp2px

class CardStaggeredGridItemDecoration: StaggeredGridItemDecoration() {
    private var spacing = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base class fills the offsets first, and a footer returns right after, so it keeps
        // exactly what the base class set.
        super.getItemOffsets(outRect, view, parent, state)
        if (view is FooterView) return
        // The cast throws if the parent is not laid out by a StaggeredGridLayoutManager.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // Even spans get the full gap on the left, odd spans on the right; the shared middle gap is halved.
        if (layoutParams.spanIndex % 2 == 0) {
            outRect.left = spacing.dp2px()
            outRect.right = (spacing.toDouble() / 2).dp2px()
        } else {
            outRect.left = (spacing.toDouble() / 2).dp2px()
            outRect.right = spacing.dp2px()
        }
        // Every card gets the full spacing above it. For example, a spacing of 8 would give an
        // even-span card 8 left, 4 right and 8 top, all converted to pixels.
        outRect.top = spacing.dp2px()
    }
}
