/*
 * Shows an expandable title for a feed item and reacts to feed events. Each view made here is both
 * a FeedWidgetView and an Observer of DataEvent, so bindDataCenter subscribes it to five event
 * keys and onChanged routes each event through handleDataEvent. Those events release, reset or
 * restore the shared ExpandableDescController, or hide the root while the seek bar is tracked.
 * bindParams shows the root and binds the controller only when an aweme is present.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.mivezo.common_feed.animation.ExpandableDescController
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenTitleWidget(val widgetType: Int) : AbsFeedWidget() {
    /**
     * Every view object created by this widget instance uses this one controller.
     */
    private val titleHelper: ExpandableDescController = ExpandableDescController()

    override fun getWidgetView(view: View): FeedWidgetView {
        return createWidgetView(view)
    }

    private fun createWidgetView(view: View): FeedWidgetView {
        return object : FeedWidgetView(view), Observer<DataEvent> {

            override fun registerObserver() {
                dataCenter?.removeObserver(this)
            }

            fun handleDataEvent(event: DataEvent?) {
                // A null event has a null key, so no branch matches and nothing happens.
                when (event?.key) {
                    "stop_animation" -> titleHelper.release()
                    "user_tracking_seek_bar_start" -> rootView.visibility = View.GONE
                    "user_tracking_seek_bar_end" -> rootView.visibility = View.VISIBLE
                    "on_page_unselected" -> titleHelper.restoreIfPending()
                    "on_page_selected" -> titleHelper.reset()
                }
            }

            override fun bindParams(params: FeedItemData?) {
                super.bindParams(params)
                val aweme = params?.aweme
                // Null params or a null aweme hide the root and skip bind.
                if (aweme == null) {
                    rootView.visibility = View.GONE
                    return
                }
                rootView.visibility = View.VISIBLE
                titleHelper.bind(aweme, rootView)
            }

            override fun onChanged(t: DataEvent?) {
                handleDataEvent(t)
            }

            override fun initView(rootView: View) {
                // If the root is not a FrameLayout, nothing is inflated and bindViews is never
                // called.
                if (rootView !is FrameLayout) return
                rootView.addView(
                    LayoutInflater.from(rootView.context).inflate(
                        2131558751,
                        null
                    )
                )
                // Runs after addView so that the inflated children are already in rootView.
                titleHelper.bindViews(rootView, rootView.context, widgetType)
            }

            override fun bindDataCenter(dataCenter: DataCenter?) {
                // Captured before apply, because inside apply `this` would mean the DataCenter and
                // not this observer.
                val observer: Observer<DataEvent> = this
                dataCenter?.apply {
                    observe("stop_animation", observer)
                    observe("user_tracking_seek_bar_start", observer)
                    observe("user_tracking_seek_bar_end", observer)
                    observe("on_page_unselected", observer)
                    observe("on_page_selected", observer)
                }
            }
        }
    }
}
