/*
 * Tracks which impression views are vertically inside a RecyclerView and calls onShow on those
 * that newly appear. Each scroll runs updateMobShow, which gathers visible entries through
 * collectVisibleItems and compares them by parent and child position with the remembered
 * visibleItems. New entries are added and reported, and entries that left are dropped. The lists
 * and pools are fields reused across calls, so collectVisibleItems returns the same detectedItems
 * instance each time.
 */
package com.bytedance.mivezo.channel.rich

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.recyclerview.getVisibleChildList
import com.bytedance.mivezo.generalcard.ui.util.ObjectPool

class RichMobShowController : RecyclerView.OnScrollListener() {

    private var visible: Boolean = false

    private var enabled: Boolean = true

    private val itemPool = ObjectPool { ShowItem() }

    private val rectPool = ObjectPool { Rect() }

    /**
     * One detected impression: the adapter position of the row, a child index inside it, and the
     * object that receives onShow.
     */
    data class ShowItem(
        var parentPosition: Int = 0,
        var childPosition: Int = 0,
        var mobItem: com.bytedance.ultraman.generalcard.mob.MobShowDetectable? = null
    ) {
        override fun toString(): String {
            return "parent: $parentPosition child: $childPosition"
        }
    }

    private val visibleItems: MutableList<ShowItem> = ArrayList<ShowItem>()
    private val newItems: MutableList<ShowItem> = ArrayList<ShowItem>()
    private val pendingItems: MutableList<ShowItem> = ArrayList()
    private val detectedItems = ArrayList<ShowItem>()

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun reportMobShow(list: List<ShowItem>) {
        if (enabled) return
        list.forEach { it.mobItem?.onShow() }
    }

    /**
     * Clearing visibleItems first makes every entry on screen count as new, so each one is
     * reported again.
     */
    fun restart(rv: RecyclerView) {
        visibleItems.clear()
        enabled = false
        updateMobShow(rv)
    }

    /**
     * Repeated calls with the same value do nothing. On a change to true, onShow is resent to the
     * entries already remembered.
     */
    fun setVisible(value: Boolean) {
        if (value == visible) return
        visible = value
        if (!visible) return

        if (enabled) return

        for (visibleItem in visibleItems) {
            visibleItem.mobItem?.onShow()
        }
    }

    fun updateMobShow(rv: RecyclerView) {
        val curr = collectVisibleItems(rv)
        newItems.clear()

        // Example: remembered (3,0),(3,1),(4,-1) and current (3,1),(4,-1),(5,-1). Then (5,-1) is
        // added and reported, and the removal pass below drops (3,0).
        for (visibleItem in curr) {
            if (visibleItems.none {
                    it.parentPosition == visibleItem.parentPosition
                        && it.childPosition == visibleItem.childPosition
                }) {
                // Stores a copy, so later writes to the pooled instance from itemPool do not
                // change the remembered entry.
                visibleItems.add(visibleItem.copy())
                newItems += visibleItem
            }
        }

        visibleItems.removeAll {
            curr.none { item ->
                item.parentPosition == it.parentPosition && item.childPosition == it.childPosition
            }
        }

        if (newItems.isNotEmpty()) {
            CardLogger.logDebug("GeneralSearchMobShowController", curr.toString())
        }

        reportMobShow(newItems)
        newItems.clear()
        itemPool.reset()
    }

    private fun collectVisibleItems(view: RecyclerView) : List<ShowItem> {
        val views = view.getVisibleChildList()
        detectedItems.clear()

        val targetRect = rectPool.acquire()
        // Fills targetRect with the RecyclerView's own on-screen bounds. Each detect view is
        // tested against these bounds.
        view.getGlobalVisibleRect(targetRect)

        for (v in views) {
            val holder = view.findContainingViewHolder(v) ?: continue
            if (holder !is com.bytedance.ultraman.generalcard.mob.MobShowDetectable) continue
            // A holder that returns null here adds no entries.
            for ((i, re) in holder.getMobShowDetectViews()?.withIndex() ?: emptyList()) {
                val rect = rectPool.acquire()
                if (re.getGlobalVisibleRect(rect)) {
                    // Only vertical overlap counts. With target top 100 and bottom 900, a rect
                    // spanning 880–950 is in frame, and one spanning 900–950 is not.
                    val inFrame = rect.bottom > targetRect.top &&  rect.top < targetRect.bottom
                    if (inFrame) {
                        val holderType = holder.itemViewType
                        val item = itemPool.acquire()
                        val position = view.getChildAdapterPosition(v)
                        if (position < 0) break
                        item.parentPosition = position
                        // For type 1 the detect view itself receives onShow, or null if it is not
                        // MobShowDetectable. Every other type reports through the holder.
                        item.mobItem = when (holderType) {
                            1 -> re as? com.bytedance.ultraman.generalcard.mob.MobShowDetectable
                            else -> holder
                        }
                        // Types 1 and 5 use the index in the detect list. Type 2 uses the view's
                        // adapter position from its RecyclerView.LayoutParams. Any other type gets
                        // -1, so one row yields one key.
                        item.childPosition = when (holderType) {
                            1 -> i
                            5 -> i
                            2 -> {
                                (re.layoutParams as? RecyclerView.LayoutParams)?.viewAdapterPosition ?: -1
                            }
                            else -> -1
                        }
                        detectedItems += item
                    }
                }
            }
        }

        rectPool.reset()
        return detectedItems
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (enabled) return
        updateMobShow(recyclerView)
    }

    companion object
}
