/*
 * Shows the feed item's author nickname, prefixed with "@", in a view that is inflated into a
 * FrameLayout parent, and handles taps on that name. getWidgetView hands out an inner
 * AuthorNameWidgetView, which the widget framework drives through initView, bindDataCenter and
 * bindParams. initView must run before bindParams, because bindParams writes to the authorNameView
 * field that initView fills. The view hides itself while the data center reports a seek-bar drag
 * and shows itself again when the drag ends. Each method first calls PatchProxy with its own
 * redirect field and, when that call is reported as supported, returns early or returns the
 * proxied result.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setReferrerTrackNode
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenAuthorNameWidget(val widgetType: Int) : AbsFeedWidget() {
    companion object {
        /**
         * Redirect that the outer widget's methods pass to PatchProxy; viewPatchRedirect plays the
         * same role for the inner view's methods.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmField
        var viewPatchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set by initView from the inflated layout. It stays null when the parent is not a
     * FrameLayout, and every later use of it is null-safe.
     */
    private var authorNameView: DmtTextView? = null

    override fun getWidgetView(parent: View): FeedWidgetView {
        // When PatchProxy reports the call as supported, its result replaces the normal creation
        // of the holder.
        val result = PatchProxy.proxy(arrayOf<Any?>(parent), this, patchRedirect, false, 2698)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return createWidgetHolder(parent)
    }

    private fun createWidgetHolder(parent: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent), this, patchRedirect, false, 2699)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return AuthorNameWidgetView(parent)
    }

    /**
     * Declared as an inner class so the click handler can read the outer widgetType. It observes
     * DataEvents itself, and onChanged passes each one to handleEvent.
     */
    inner class AuthorNameWidgetView(parent: View) : FeedWidgetView(parent), Observer<DataEvent> {

        override fun onChanged(event: DataEvent?) {
            handleEvent(event)
        }

        override fun bindDataCenter(dataCenter: DataCenter?) {
            if (PatchProxy.proxy(arrayOf<Any?>(dataCenter), this, viewPatchRedirect, false, 2694).isSupported) {
                return
            }
            dataCenter?.apply {
                // Both keys are routed to this view's onChanged. With a null data center, the view
                // never hides during seeking.
                observe("user_tracking_seek_bar_start", this@AuthorNameWidgetView)
                observe("user_tracking_seek_bar_end", this@AuthorNameWidgetView)
            }
        }

        override fun registerObserver() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, viewPatchRedirect, false, 2695).isSupported) {
                return
            }
            // Detaches this view from every key it observes on the data center it currently holds.
            dataCenter?.removeObserver(this);
        }

        override fun initView(parent: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(parent), this, viewPatchRedirect, false, 2696).isSupported) {
                return
            }
            // Any other parent gets no view at all, so authorNameView stays null and the later
            // click and text calls do nothing.
            if (parent !is FrameLayout) return
            // The layout is inflated without a parent and is attached only by the addView at the
            // end of initView.
            var view =
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout
                            .teen_video_author_name,
                        null
                    )
            authorNameView =
                view?.findViewById(R.id
                    .videoAuthorNameTV)
            authorNameView?.setClickListener {
                // Tags the tapped view with a track model; event_module is put only when the model
                // has no value for it yet.
                setTrackModel(
                    it,
                    createTrackModel {
                        putIfNull("event_module", "video_page_author_name")
                    }
                )
                (fragment?.activity as? FeedPagerHost)?.fragment?.let { hostFragment ->
                    hostFragment.arguments = Bundle().apply {
                        setReferrerTrackNode(
                            this,
                            it
                        )
                    }
                }
                // A widgetType of 3 leaves the page with a back press. Any other value asks the
                // activity's ScrollSwitchViewModel to animate to the teen_page_profile page.
                if (widgetType == 3) {
                    fragment?.activity?.onBackPressed()
                } else {
                    fragment?.activity?.let { act ->
                        try {
                            ViewModelProvider(act)[ScrollSwitchViewModel::class.java]
                        } catch (e: Exception) {
                            null
                        }?.selectPageAnimated("teen_page_profile", true)
                    }
                }
            }
            parent.addView(view)
        }


        override fun bindParams(t: FeedItemData?) {
            if (PatchProxy.proxy(arrayOf<Any?>(t), this, viewPatchRedirect, false, 2697).isSupported) {
                return
            }
            super.bindParams(t)
            // When an aweme is present, the root is shown and the text reads "@abc" for the
            // nickname "abc". A null item or a null aweme hides the whole root view.
            t?.aweme?.let {
                rootView?.visibility = View.VISIBLE
                authorNameView?.text = "@" + it.author.nickname
            } ?: run { rootView?.visibility = View.GONE }
        }

        /** Hides the author name while the seek bar is being dragged. */
        private fun handleEvent(event: DataEvent?) {
            if (PatchProxy.proxy(arrayOf<Any?>(event), this, viewPatchRedirect, false, 2693).isSupported) {
                return
            }
            event?.let {
                // Other keys are ignored. After a start event, the view stays gone until an end
                // event arrives or a later bindParams with an aweme shows it again.
                when (it.key) {
                    "user_tracking_seek_bar_start" -> {
                        rootView?.visibility = View.GONE
                    }
                    "user_tracking_seek_bar_end" -> {
                        rootView?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
