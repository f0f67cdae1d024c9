/*
 * Triggers a preload through PreloadCallback when a RecyclerView scrolled downward nears the end
 * of its adapter. onScrolled binds to the view it is attached to and registers a child-attach
 * listener. On each downward scroll with no pending check, it sets loadingMore and asks
 * checkWhetherOverThreshold whether the remaining rows are within threshold. Only the attach
 * listener clears loadingMore, so a new check waits until another child attaches.
 */
package com.ss.android.ugc.aweme.feed.listener

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Listener to do predicting load.
 *
 */
class OnLoadMoreListener(private val callback: PreloadCallback) : RecyclerView.OnScrollListener() {
    companion object {

        const val TAG = "PreLoadMore"
    }

    /**
     * Resolved from the layout manager on the first check and never reset afterwards.
     */
    private var spanCount: Int = -1

    /**
     * -1 means unknown, so the next check reads it from the layout manager; otherwise the attach
     * listener advances it.
     */
    private var lastVisiblePosition: Int = -1
    private var isScrollingDown: Boolean = false
    private lateinit var recyclerView: RecyclerView
    /**
     * Nothing shown changes it, so with 0 a preload fires only when fewer than spanCount items
     * follow the last visible one.
     */
    private var threshold: Int = 0
    private var loadingMore = false

    /**
     * Checks whether the remaining rows are at or below the threshold.
     */
    private fun checkWhetherOverThreshold(): Boolean {
        // 1. init span count
        val layoutManager = recyclerView.layoutManager
        if (-1 == spanCount) {
            spanCount = when (layoutManager) {
                is GridLayoutManager -> layoutManager.spanCount
                is StaggeredGridLayoutManager -> layoutManager.spanCount
                else -> 1
            }
        }
        // 2. init last visible position
        if (-1 == lastVisiblePosition) {
            lastVisiblePosition = when (layoutManager) {
                is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is StaggeredGridLayoutManager -> {
                    // Staggered grids report one last position per span, and the largest is used.
                    val lastVisiblePositions = IntArray(spanCount)
                    layoutManager.findLastVisibleItemPositions(lastVisiblePositions)
                    lastVisiblePositions.max()!!
                }
                else -> -1
            }
        }
        Log.i(TAG, "checkWhetherOverThreshold(): position=$lastVisiblePosition")
        if (-1 == lastVisiblePosition) {
            return false
        } else {
            // Example: 20 items, last visible 15 and spanCount 2 give leftCount 4 and leftRows 2,
            // so no preload at threshold 0. Last visible 18 gives leftRows 0 and triggers it. A
            // missing adapter counts as one item.
            val leftCount = (recyclerView.adapter?.itemCount ?: 1) - 1 - lastVisiblePosition
            val leftRows = leftCount / spanCount
            return leftRows <= threshold
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Rebinds when first called or when the listener is moved to a different RecyclerView.
        if (!this::recyclerView.isInitialized || this.recyclerView !== recyclerView) {
            this.recyclerView = recyclerView
            recyclerView.addOnChildAttachStateChangeListener(viewHolderAttachListener)
        }
        // dy > 0 scrolling down
        isScrollingDown = (dy > 0)

        // Scrolls with dy <= 0 never start a check.
        if (isScrollingDown && !loadingMore) {
            loadingMore = true
            if (checkWhetherOverThreshold()) {
                Log.i(TAG, "load more: hasMore=${callback.canPreload()}, position=$lastVisiblePosition," +
                        " itemCount=${recyclerView.adapter?.itemCount ?: 0}"
                )
                if (callback.canPreload()) {
                    callback.preload()
                } else {
                    // When the callback reports that nothing more can be preloaded, preloading is
                    // switched off instead.
                    callback.setPreloadEnabled(false)
                }
            }
        }
    }

    private val viewHolderAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val layoutParams = view.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                val viewHolder = layoutParams.viewAdapterPosition
                // Position 0 attaching is treated as a possible data reset, so the guard is
                // cleared and the position will be re-read.
                if (viewHolder == 0) { // ViewHolder #0 attached
                    // we consider the data set may be changed
                    loadingMore = false
                    lastVisiblePosition = -1
                    Log.i(TAG, "reset for data may be changed")
                } else {
                    // A farther child appearing during a downward scroll records the new position
                    // and allows the next check.
                    if (isScrollingDown && viewHolder > lastVisiblePosition) {
                        loadingMore = false
                        lastVisiblePosition = viewHolder
                        Log.i(TAG, "onChildViewAttachedToWindow(): position=$lastVisiblePosition")
                    }
                }
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {

        }
    }
}
