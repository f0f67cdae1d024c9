/*
 * Feed widget that places a one-line label in its container and fills it with the first
 * second-level tag of the bound item. getWidgetView builds an anonymous FeedWidgetView. Its
 * initView inflates the label layout and stores the text view in the widget's labelView, which
 * bindParams then fills. initView has to run first, because until then labelView is null and the
 * ?. calls do nothing. The view hides the whole container while the seek bar is dragged and
 * restores it afterwards, and displayMode 1 keeps the label or the container hidden.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenLabelWidget : AbsFeedWidget() {

    /**
     * Shared between the widget and its view: set once by initView and read by bindParams.
     */
    private var labelView: DmtTextView? = null

    /**
     * Read by the view in bindParams and handleEvent. A value of 1 hides the label and any other
     * value lets it show; only this class can change it.
     */
    var displayMode: Int = 0
        private set

    private fun createContainer(containerView: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf<Any?>(containerView), this, changeQuickRedirect, false, 2765)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return object : FeedWidgetView(containerView), Observer<DataEvent> {

            override fun registerObserver() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2761).isSupported) {
                    return
                }
                // Removes this view from dataCenter's observers; nothing happens when dataCenter
                // is null.
                dataCenter?.removeObserver(this)
            }

            override fun onChanged(t: DataEvent?) {
                handleEvent(t)
            }

            override fun initView(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2762).isSupported) {
                    return
                }
                // Only a FrameLayout container gets the label. Any other view leaves labelView
                // null, so no label is ever shown.
                if (view !is FrameLayout) return
                // Because the parent is null, the layout root's XML layout params are not applied,
                // and addView then gives it FrameLayout's default params.
                val labelLayout = LayoutInflater.from(view.context)
                    .inflate(R.layout.item_second_label_cell, null)
                labelView = labelLayout.findViewById<DmtTextView>(R.id.ky_feed_detail_tv_title)
                view.addView(labelLayout)
            }

            override fun bindDataCenter(dataCenter: DataCenter?) {
                if (PatchProxy.proxy(arrayOf<Any?>(dataCenter), this, changeQuickRedirect, false, 2760).isSupported) {
                    return
                }
                // Unlike the expand container, this view observes only the two seek-bar keys.
                dataCenter?.let {
                    it.observe("user_tracking_seek_bar_start", this)
                    it.observe("user_tracking_seek_bar_end", this)
                }
            }

            override fun bindParams(params: FeedItemData?) {
                if (PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 2763).isSupported) {
                    return
                }
                super.bindParams(params)
                val aweme = params?.aweme
                // Without an aweme the whole container is GONE, not just the text.
                if (aweme == null) {
                    rootView.visibility = View.GONE
                    return
                }
                rootView.visibility = View.VISIBLE
                // With displayMode 1 the container stays VISIBLE but the text is hidden.
                if (this@TeenLabelWidget.displayMode == 1) {
                    labelView?.visibility = View.GONE
                    return
                }
                // Only the first tag is shown, so a list of two tags displays the first one. A
                // null kyTag, a null list or an empty list hides the text.
                val tagList = aweme.kyTag?.secondTags
                if (tagList.isNullOrEmpty()) {
                    labelView?.visibility = View.GONE
                } else {
                    labelView?.visibility = View.VISIBLE
                    labelView?.text = tagList[0]
                }
            }

            fun handleEvent(event: DataEvent?) {
                if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 2759).isSupported) {
                    return
                }
                // A null event or any other key matches no branch.
                when (event?.key) {
                    "user_tracking_seek_bar_start" -> {
                        rootView.visibility = View.GONE
                    }
                    "user_tracking_seek_bar_end" -> {
                        // After a drag the container comes back VISIBLE unless displayMode is 1,
                        // which keeps it GONE. The label's own visibility from bindParams is
                        // unchanged.
                        if (this@TeenLabelWidget.displayMode == 1) {
                            rootView.visibility = View.GONE
                        } else {
                            rootView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun getWidgetView(view: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2764)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return createContainer(view)
    }

    /**
     * changeQuickRedirect is passed to every PatchProxy.proxy call in this class and in its
     * anonymous view.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
