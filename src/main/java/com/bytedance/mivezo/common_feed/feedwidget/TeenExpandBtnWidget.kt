/*
 * Shows an expand toggle over each feed item, backed by a Lottie animation, and publishes its
 * expanded state to the data center under feed_video_ctrl_expand_state_change. getWidgetView
 * returns an inner ExpandBtnWidgetView. In that view, initView inflates the cover and finds the
 * animation view, bindParams resets the state and installs the click toggle, and handleEvent
 * reacts to seek-bar and page events. The expanded flag lives on the outer widget and is shared by
 * the click handler and the page-unselected handler; each of these resets or advances the
 * animation and publishes the new value. Each method first defers to PatchProxy and returns early
 * when it reports the call as supported.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.tracker.events.ClearlyVideoPlayerActionTracker
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenExpandBtnWidget : AbsFeedWidget() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmField
        var viewPatchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Filled by initView. It is null when the parent is not a FrameLayout, and in that case every
     * animation call is skipped.
     */
    private var lottieView: LottieAnimationView? = null
    /**
     * True after an odd number of taps since the last reset. bindParams and on_page_unselected set
     * it back to false.
     */
    private var expanded = false

    override fun getWidgetView(parent: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent), this, patchRedirect, false, 2741)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return createWidgetHolder(parent)
    }


    private fun createWidgetHolder(parent: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent), this, patchRedirect, false, 2740)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return ExpandBtnWidgetView(parent)
    }

    inner class ExpandBtnWidgetView(parent: View) : FeedWidgetView(parent), Observer<DataEvent> {

        override fun onChanged(event: DataEvent?) {
            handleEvent(event)
        }

        override fun bindDataCenter(dataCenter: DataCenter?) {
            if (PatchProxy.proxy(arrayOf<Any?>(dataCenter), this, viewPatchRedirect, false, 2735).isSupported) {
                return
            }
            dataCenter?.apply {
                observe("user_tracking_seek_bar_start", this@ExpandBtnWidgetView)
                observe("user_tracking_seek_bar_end", this@ExpandBtnWidgetView)
                // This third key lets the view collapse once its page is no longer the selected
                // one.
                observe("on_page_unselected", this@ExpandBtnWidgetView)
            }
        }

        override fun registerObserver() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, viewPatchRedirect, false, 2737).isSupported) {
                return
            }
            // Detaches this view from every key it observes on the current data center.
            dataCenter?.removeObserver(this);
        }


        override fun initView(parent: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(parent), this, viewPatchRedirect, false, 2738).isSupported) {
                return
            }
            // Only a FrameLayout parent receives the inflated cover.
            if (parent !is FrameLayout) return
            var view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.teen_video_expand_cover, null)
            lottieView = view.findViewById(R.id.videoExpandIV)
            parent.addView(view)
        }

        override fun bindParams(t: FeedItemData?) {
            if (PatchProxy.proxy(arrayOf<Any?>(t), this, viewPatchRedirect, false, 2739).isSupported) {
                return
            }
            super.bindParams(t)
            // A null item or a null aweme hides the root view and installs no new click listener.
            t?.aweme?.let { aweme ->
                expanded = false
                lottieView?.setProgress(0f)
                rootView?.visibility = View.VISIBLE
                // The listener is replaced on each bind. For example, the first tap flips expanded
                // to true, plays the animation and puts true. A second tap flips it to false,
                // jumps the animation back to progress 0 without playing it in reverse, and puts
                // false.
                rootView?.setOnClickListener {
                    expanded = !expanded
                    if (expanded) {
                        lottieView?.playAnimation()
                    } else {
                        lottieView?.setProgress(0F)
                    }
                    dataCenter?.put("feed_video_ctrl_expand_state_change", expanded)
                    // The tracked action is describe_open after a tap that expands and
                    // describe_close after a tap that collapses.
                    ClearlyVideoPlayerActionTracker.track(rootView) {
                        putParamIfNull(
                            "action",
                            if (expanded) "describe_open" else "describe_close"
                        )
                    }
                }
            } ?: run { rootView?.visibility = View.GONE }
        }

        /** Hides the button while seeking and collapses it when the page is unselected. */
        private fun handleEvent(event: DataEvent?) {
            if (PatchProxy.proxy(arrayOf<Any?>(event), this, viewPatchRedirect, false, 2733).isSupported) {
                return
            }
            event?.also {
                when (it.key) {
                    "user_tracking_seek_bar_start" -> {
                        // Hiding leaves expanded unchanged, so the animation frame and the
                        // published state survive a seek.
                        rootView?.visibility = View.GONE
                    }
                    "user_tracking_seek_bar_end" -> {
                        rootView?.visibility = View.VISIBLE
                    }
                    "on_page_unselected" -> {
                        // Stops any running expansion, rewinds to progress 0 and publishes false,
                        // even when the button was already collapsed.
                        expanded = false
                        lottieView?.cancelAnimation()
                        lottieView?.setProgress(0f)
                        dataCenter?.put("feed_video_ctrl_expand_state_change", expanded)
                    }
                }
            }
        }
    }
}
