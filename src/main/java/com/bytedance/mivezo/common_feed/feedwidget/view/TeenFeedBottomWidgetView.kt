/*
 * Container view for the bottom area of a feed item; it holds an ordered list of child items.
 * bindParams passes each child, in list order, a flag saying whether an earlier child already
 * showed, so a later child can stay hidden. onBind runs the same chain through shouldShow. As a
 * DataCenter observer, it hides the whole area while the user drags the seek bar and shows it
 * again when the drag ends.
 */
package com.bytedance.mivezo.common_feed.feedwidget.view

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenFeedBottomWidgetView(view: View) : FeedWidgetView(view), Observer<DataEvent> {

    /**
     * Order decides precedence between children; the list holds a single AlbumKnowledgeWidget
     * built with this view as its parent.
     */
    private val childWidgets = mutableListOf<BottomWidgetItem>().apply {
        add(AlbumKnowledgeWidget(this@TeenFeedBottomWidgetView))
    }

    override fun initView(rootView: View) {}

    override fun registerObserver() {
        dataCenter?.removeObserver(this)
    }

    override fun bindParams(params: FeedItemData?) {
        super.bindParams(params)
        if (params == null) return
        var isAnyWidgetShowing = false
        childWidgets.forEach {
            // handleParams runs before the OR, so every child is processed even after one has
            // shown. For example, a first child returning true makes the next one receive
            // alsoShown true, and the flag stays true whatever that child returns.
            isAnyWidgetShowing = it.handleParams(params, isAnyWidgetShowing) || isAnyWidgetShowing
        }
    }

    override fun bindDataCenter(dataCenter: DataCenter?) {
        dataCenter?.apply {
            observe("user_tracking_seek_bar_start", this@TeenFeedBottomWidgetView)
            observe("user_tracking_seek_bar_end", this@TeenFeedBottomWidgetView)
        }
    }

    fun handleDataEvent(event: DataEvent?) {
        when (event?.key) {
            "user_tracking_seek_bar_start" -> rootView.visibility = View.GONE
            "user_tracking_seek_bar_end" -> rootView.visibility = View.VISIBLE
        }
    }

    override fun onBind() {
        super.onBind()
        var isAnyWidgetShowing = false
        childWidgets.forEach {
            isAnyWidgetShowing =
                it.shouldShow(isAnyWidgetShowing) || isAnyWidgetShowing
        }
    }

    override fun onChanged(t: DataEvent?) {
        handleDataEvent(t)
    }

    interface BottomWidgetItem {
        fun handleParams(params: FeedItemData, alsoShown: Boolean): Boolean
        fun shouldShow(alsoShown: Boolean): Boolean
    }
}
