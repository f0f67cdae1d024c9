/*
 * Until the guide has been shown, each scroll looks for a fully visible wiki-ask card and plays
 * the guide when that card's top edge falls within a band of the screen height.
 */
package com.bytedance.mivezo.generalcard.card.wikiask

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ultraman.utils.getScreenHeight

class WikiAskItemScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!WikiAskGuideHelper.guideShown) {
            // Stays at (0, 0) when no card matches, so a y of 0 fails the lower bound. With
            // several matches, the last one's position is used.
            val xy = intArrayOf(0, 0)
            recyclerView.layoutManager.run {
                val manager = this as? LinearLayoutManager
                (manager?.findFirstCompletelyVisibleItemPosition() ?: 0) to (manager?.findLastCompletelyVisibleItemPosition() ?: 0)
            }.let {
                (it.first..it.second).forEach { position ->
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                    // 4104 is the view type of the wiki-ask card
                    if (viewHolder != null && viewHolder.itemViewType == 4104) {
                        viewHolder.itemView.getLocationInWindow(xy)
                    }
                }
            }

            // Play the guide once the card sits between 30% and 80% of the screen height
            val y = xy[1]
            // Example: on a 2000-pixel screen, the top must lie from 600 to 1600.
            if (y >= getScreenHeight() * 0.3 && y <= getScreenHeight() * 0.8) {
                WikiAskGuideHelper.showGuideAnim()
            }
        }
    }
}
