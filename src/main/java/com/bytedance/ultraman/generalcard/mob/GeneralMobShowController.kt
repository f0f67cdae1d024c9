/*
 * Reports "show" events for ad views inside a RecyclerView: on attach and on each scroll it finds
 * which detect views overlap the list on screen, and calls onShow only for entries that were not
 * already on screen. collectVisibleItems builds pooled ShowItem entries, refreshVisibleItems
 * compares them with the retained visibleItems by position and passes the new ones to showItems.
 * Calls to attach must come before anything is reported. setVisible re-reports everything
 * currently tracked when the controller turns visible again.
 */
package com.bytedance.ultraman.generalcard.mob

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.recyclerview.getVisibleChildList
import com.bytedance.mivezo.generalcard.ui.util.ObjectPool

class GeneralMobShowController : RecyclerView.OnScrollListener() {

    /**
     * One on-screen detect view, identified by its adapter position and child slot, with the
     * object that receives onShow. Fields are mutable because instances are recycled from
     * itemPool.
     */
    data class ShowItem(
        var parentPosition: Int = 0,
        var childPosition: Int = 0,
        var mobHolder: MobShowDetectable? = null,
    ) {
        override fun toString(): String {
            return "parent: $parentPosition child: $childPosition"
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other is ShowItem) {
                parentPosition == other.parentPosition &&
                        childPosition == other.childPosition &&
                        mobHolder == other.mobHolder
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return (parentPosition.hashCode() * 31 + childPosition.hashCode()) * 31 + (mobHolder?.hashCode() ?: 0)
        }
    }

    private var visible = false
    /**
     * Starts true, so onScrolled and showItems do nothing until attach is called.
     */
    private var detached: Boolean = true
    private val itemPool = ObjectPool { ShowItem() }
    private val rectPool = ObjectPool { Rect() }
    /**
     * Holds copies rather than pooled entries, because itemPool.reset recycles the pooled ones
     * after every refresh.
     */
    private val visibleItems = mutableListOf<ShowItem>()
    private val newItems = mutableListOf<ShowItem>()
    private val cachedItems = mutableListOf<ShowItem>()
    /**
     * Reused buffer returned by collectVisibleItems; its contents are only valid until the next
     * collect.
     */
    private val tempItems = mutableListOf<ShowItem>()

    /**
     * Only a change from hidden to visible while attached re-sends onShow for all tracked items;
     * repeated calls with the same value do nothing.
     */
    fun setVisible(value: Boolean) {
        if (value == visible) {
            return
        }

        visible = value
        if (!visible) {
            return
        }

        if (detached) return

        showItems(visibleItems)
    }

    fun attach(rv: RecyclerView) {
        detached = false

        // Clearing first makes everything currently on screen count as new, so it is reported on
        // attach.
        visibleItems.clear()

        refreshVisibleItems(rv)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (detached) return

        refreshVisibleItems(recyclerView)
    }

    private fun refreshVisibleItems(recyclerView: RecyclerView) {
        val list = collectVisibleItems(recyclerView)

        newItems.clear()
        list.forEach {
            // Entries match on both positions only, so a different holder at the same positions is
            // not reported again.
            if (visibleItems.find { visible -> visible.parentPosition == it.parentPosition && visible.childPosition == it.childPosition } == null) {
                visibleItems.add(it.copy())
                newItems.add(it)
            }
        }
        // Drops entries that left the screen, so they are reported again when they scroll back.
        visibleItems.removeAll { list.find { onScreen -> onScreen.parentPosition == it.parentPosition && onScreen.childPosition == it.childPosition } == null }

        if (newItems.isNotEmpty()) {
            CardLogger.logDebug(TAG, list.toString())
        }

        showItems(newItems)
        newItems.clear()
        // Must come after showItems, since newItems and tempItems still point at pooled entries
        // until then.
        itemPool.reset()
    }

    private fun collectVisibleItems(recyclerView: RecyclerView): List<ShowItem> {
        val result = tempItems
        val visibleChildes = recyclerView.getVisibleChildList()
        result.clear()
        // The RecyclerView's own on-screen bounds, used as the vertical window for the detect
        // views.
        val headerRect = rectPool.acquire()
        recyclerView.getGlobalVisibleRect(headerRect)
        visibleChildes.forEach {
            val holder = recyclerView.findContainingViewHolder(it)
            if (holder is MobShowDetectable) {
                val childes = holder.getMobShowDetectViews()
                if (childes != null) {
                    childes.forEachIndexed { index, view ->
                        val rect = rectPool.acquire()
                        // The overlap test is strict: with list bounds 100..900, a view spanning
                        // 900..1000 fails because 900 < 900 is false.
                        if (view.getGlobalVisibleRect(rect) && rect.bottom > headerRect.top && rect.top < headerRect.bottom) {
                            result += itemPool.acquire().apply {
                                parentPosition = recyclerView.getChildAdapterPosition(it)
                                // View type 1 reports through each detect view, all others through the holder.
                                mobHolder = when (holder.itemViewType) {
                                    1 -> view as? MobShowDetectable
                                    else -> holder
                                }
                                childPosition = when (holder.itemViewType) {
                                    // Types 1 and 5 use the detect view's index, type 2 uses the
                                    // view's own adapter position, and all other types use -1.
                                    1, 5 -> index
                                    2 -> {
                                        (view.layoutParams as? RecyclerView.LayoutParams)?.viewAdapterPosition ?: -1
                                    }
                                    else -> -1
                                }
                            }
                        }
                    }
                }
            }
        }
        // Releases every rect acquired during this pass, the list bounds included.
        rectPool.reset()

        return result
    }

    private fun showItems(list: List<ShowItem>) {
        if (detached) return

        list.forEach {
            it.mobHolder?.onShow()
        }
    }

    companion object {
        private const val TAG = "GeneralSearchMobShowController"
    }
}
