/*
 * A StaggeredGridLayoutManager whose layout pass catches IndexOutOfBoundsException and logs it
 * instead of letting it propagate.
 */
package com.bytedance.mivezo.m_collection.list.video

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.common.utility.Logger

class StaggeredGridLayoutManagerWrapper(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            Logger.e(
                "staggeredGridLayoutManagerWrapper",
                "java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter: RecyclerView"
            )
        }
    }

    companion object
}
