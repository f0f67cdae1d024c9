/*
 * Shows the album's name as a fading overlay when a new album starts in the feed. The widget
 * supplies a NewAlbumViewHolder that inflates the title layout into its FrameLayout root and
 * listens on the DataCenter for page-selection and first-frame events. On a first frame whose
 * play-control status matches activeIndex, the holder fills in the name from AlbumDetailCache,
 * fades in and schedules a fade-out; any page change drops the pending hide and hides the view at
 * once. At each of these steps it writes 0, 1 or 2 into progressValueLive.
 */
package com.bytedance.mivezo.m_album_feed.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.feedwidget.AbsFeedWidget
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

/**
 * 点开新专辑时，展示专辑名称
 */
class TeenAlbumNewAlbumWidget : AbsFeedWidget() {

    /**
     * Length in milliseconds of both fades; with autoHideDelay counted from the start of the
     * fade-in, the title is fully visible from 300 ms to 1700 ms and gone at about 2000 ms.
     */
    private val fadeDuration = 300L
    private val autoHideDelay = 1700L

    private var titleView: DmtTextView? = null

    private fun createWidgetView(view: View): NewAlbumViewHolder {
        val result = PatchProxy.proxy(arrayOf(view), this, changeRedirect, false, 6531)
        if (result.isSupported) {
            return result.result as NewAlbumViewHolder
        }
        return NewAlbumViewHolder(view)
    }

    /**
     * Each call builds a new holder for the given view through createWidgetView, unless
     * PatchProxy.proxy reports support and supplies the result.
     */
    override fun getWidgetView(view: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf(view), this, changeRedirect, false, 6532)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return createWidgetView(view)
    }

    inner class NewAlbumViewHolder(view: View) : FeedWidgetView(view), Observer<DataEvent> {

        /**
         * Posted by the first-frame branch and removed on every page change, so only a hide
         * scheduled for the current page can run.
         */
        private val hideRunnable = Runnable {
            if (PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 6522).isSupported) {
                return@Runnable
            }
            getPlayControlModel()?.progressValueLive?.value = 0
            fadeOutAnimator.start()
        }

        private val fadeInAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f).apply {
            duration = fadeDuration
        }
        /**
         * Its end listener sets GONE; Animator.cancel also delivers onAnimationEnd, so cancelling
         * a running fade-out on a page change still leaves the view GONE.
         */
        private val fadeOutAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f).apply {
            duration = fadeDuration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    if (PatchProxy.proxy(arrayOf(animator), this, changeRedirect, false, 6520).isSupported) {
                        return
                    }
                    rootView.visibility = View.GONE
                }
            })
        }

        /**
         * Resolved on first use and then cached, including a null result when the owning fragment
         * is absent or not a KyBaseFragment; the play-control lazy below follows the same rule.
         */
        private val dataModelLazy = lazy {
            val result = PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 6521)
            if (result.isSupported) {
                return@lazy result.result as TeenAlbumFeedDataViewModel?
            }
            val frag = fragment
            return@lazy if (frag is KyBaseFragment)
                TeenAlbumFeedDataViewModel.obtain(frag)
            else
                null
        }

        private fun getDataModel(): TeenAlbumFeedDataViewModel? {
            val result = PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 6529)
            if (result.isSupported) {
                return result.result as TeenAlbumFeedDataViewModel?
            }
            return dataModelLazy.value
        }

        private val playControlLazy = lazy {
            val result = PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 6523)
            if (result.isSupported) {
                return@lazy result.result as TeenFeedPlayControlViewModel?
            }
            val frag = fragment
            return@lazy if (frag is KyBaseFragment)
                TeenFeedPlayControlViewModel.obtain(frag)
            else
                null
        }

        private fun getPlayControlModel(): TeenFeedPlayControlViewModel? {
            val result = PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 6525)
            if (result.isSupported) {
                return result.result as TeenFeedPlayControlViewModel?
            }
            return playControlLazy.value
        }

        override fun initView(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeRedirect, false, 6530).isSupported) {
                return
            }
            // Only a FrameLayout root gets the title layout; otherwise titleView stays null and
            // the safe calls in handleEvent skip setting the text while the root still fades in
            // and out.
            if (view !is FrameLayout) {
                return
            }
            val inflate = LayoutInflater.from(view.context).inflate(R.layout.album_layout_switch_album, null)
            titleView = inflate.findViewById(R.id.switch_album_title)
            view.addView(inflate)
        }

        override fun bindDataCenter(dataCenter: DataCenter?) {
            if (PatchProxy.proxy(arrayOf(dataCenter), this, changeRedirect, false, 6526).isSupported) {
                return
            }
            dataCenter?.observe("on_page_selected", this)
            dataCenter?.observe("on_page_unselected", this)
            dataCenter?.observe("on_first_frame_render", this)
        }

        fun handleEvent(event: DataEvent?) {
            if (PatchProxy.proxy(arrayOf(event), this, changeRedirect, false, 6524).isSupported) {
                return
            }
            event?.apply {
                when (event.key) {
                    "on_page_selected", "on_page_unselected" -> {
                        // Selecting or leaving a page resets the overlay: the pending hide is
                        // dropped, the view is hidden without animation and both fades are
                        // stopped, so a title from the previous page cannot reappear or fade late.
                        rootView.removeCallbacks(hideRunnable)
                        rootView.visibility = View.GONE
                        getPlayControlModel()?.progressValueLive?.value = 2
                        fadeInAnimator.cancel()
                        fadeOutAnimator.cancel()
                    }
                    "on_first_frame_render" -> {
                        // The title shows only when statusLive's value equals activeIndex; for
                        // example status 4 with activeIndex 4 shows it and sets activeIndex to -1,
                        // so a later first frame with status 4 no longer matches. If
                        // getPlayControlModel returns null, both sides are null and compare equal.
                        val statusIndex = getPlayControlModel()?.statusLive?.value
                        val activeIndex = getPlayControlModel()?.activeIndex
                        if (statusIndex == activeIndex) {
                            getPlayControlModel()?.activeIndex = -1
                            titleView?.apply {
                                val albumId = getDataModel()?.albumIdLive?.value
                                text = AlbumDetailCache.getAlbumName(albumId ?: "")
                            }
                            rootView.visibility = View.VISIBLE
                            // Alpha goes back to 0 before the fade-in, so the view does not first
                            // appear at whatever alpha a cancelled animation left behind.
                            rootView.alpha = 0f
                            getPlayControlModel()?.progressValueLive?.value = 1
                            fadeInAnimator.start()
                            rootView.postDelayed(hideRunnable, autoHideDelay)
                        }
                    }
                }
            }
        }

        override fun registerObserver() {
            if (PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 6528).isSupported) {
                return
            }
            dataCenter?.removeObserver(this)
        }

        override fun onChanged(event: DataEvent?) {
            handleEvent(event)
        }

    }

    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
