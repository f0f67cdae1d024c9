/*
 * Adds a "more" button to a feed item that opens TeenFeedMoreFragment with the item's aid and
 * author uid. TeenMoreWidgetView inflates the button into a FrameLayout container, shows it and
 * sets its click listener each time an item is bound. It hides the button while the seek bar is
 * being dragged, driven by DataCenter events.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.common_feed.more.ui.TeenFeedMoreFragment
import com.bytedance.ultraman.utils.isDebounced
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenMoreWidget : AbsFeedWidget() {
  private class TeenMoreWidgetView(private val view: View,
                                   rootView: View) : FeedWidgetView(rootView), Observer<DataEvent> {
    override fun registerObserver() {
      dataCenter?.removeObserver(this)
    }

    override fun onChanged(event: DataEvent?) {
      handleEvent(event)
    }

    private fun handleEvent(event: DataEvent?) {
      event?.let {
        when (it.key) {
          "user_tracking_seek_bar_start" -> {
            // Hides the button during the drag, and seek end shows it without checking the bound
            // item.
            rootView?.visibility = View.GONE
          }
          "user_tracking_seek_bar_end" -> {
            rootView?.visibility = View.VISIBLE
          }
        }
      }
    }

    override fun initView(view: View) {
      // Only a FrameLayout container gets the inflated button layout.
      if (view !is FrameLayout) return
      val innerView = LayoutInflater.from(view.context).inflate(R.layout.layout_teen_more_widget, null)
      view.addView(innerView)
    }

    override fun bindParams(itemData: FeedItemData?) {
      super.bindParams(itemData)
      // An item without an aweme hides the button and skips attaching a listener.
      if (itemData?.aweme == null) {
        rootView?.visibility = View.GONE
        return
      }
      // 绑定即显示
      rootView?.visibility = View.VISIBLE

      // Each bind replaces the listener, so a tap uses the itemData from the most recent bind.
      rootView.setOnClickListener {
        if (isDebounced(it) != null) {
          fragment?.parentFragmentManager?.let { fragmentManager ->
            val teenFeedMoreFragment = TeenFeedMoreFragment()
            val bundle = Bundle()
            // The aid and author uid may be null if the aweme fields are absent.
            bundle.putString("key_aid", itemData.aweme?.aid)
            bundle.putString("key_uid", itemData.aweme?.authorUid)
            bundle.putBoolean("show_dim", false)
            teenFeedMoreFragment.arguments = bundle
            // The fragment is shown with parentFragmentManager under the tag "AwemeMore".
            teenFeedMoreFragment.show(fragmentManager, "AwemeMore")
          }
        }
      }
    }

    /**
     * Only the two seek bar keys are observed, matching the cases in handleEvent.
     */
    override fun bindDataCenter(dataCenter: DataCenter?) {
      dataCenter?.let {
        it.observe("user_tracking_seek_bar_start", this)
        it.observe("user_tracking_seek_bar_end", this)
      }
    }
  }

  override fun getWidgetView(view: View): FeedWidgetView {
    return TeenMoreWidgetView(view, view)
  }
}
