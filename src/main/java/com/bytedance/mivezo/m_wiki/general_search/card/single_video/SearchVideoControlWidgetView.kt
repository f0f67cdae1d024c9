/*
 * Drives one play-status icon laid over a search video card from player events on a shared
 * DataCenter. bindDataCenter subscribes this view to eight event keys. Each event reaches
 * onChanged, handleEvent maps its key to a status code, and updatePlayStatusView switches the icon
 * between a spinning loading image, a pause image and a play image. Taps on the pause or play
 * image put a key back into the same DataCenter. Each method other than onChanged first calls
 * PatchProxy.proxy and skips its own body when the result reports isSupported.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.single_video

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class SearchVideoControlWidgetView(view: View) : FeedWidgetView(view), Observer<DataEvent> {
    companion object {
        val patchRedirect: ChangeQuickRedirect? = null
        /**
         * Returns the proxy's result when it reports isSupported, otherwise the view's own
         * dataCenter. The click listeners call this at tap time, so a null center makes a tap do
         * nothing.
         */
        private fun dataCenterOf(view: SearchVideoControlWidgetView): DataCenter? {
            val result = PatchProxy.proxy(
                arrayOf(view), null, patchRedirect, true, 9465
            )
            return if (result.isSupported) result.result as DataCenter? else view.dataCenter
        }
    }

    /**
     * Built on first use and then reused for every loading spin: a turn about the icon's centre
     * from 0 to 359 degrees every 1000 ms, at constant speed, repeating without end.
     */
    private val rotateAnimationLazy: Lazy<RotateAnimation> = kotlin.lazy {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9453).takeIf {
            it.isSupported
        }?.result as RotateAnimation? ?: RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 1000L
        }
    }
    /**
     * Null until initView inflates it. It stays null when the host view is not a FrameLayout or
     * the inflated root is not an ImageView, and every icon update is skipped while it is null.
     */
    private var playStatusIcon: ImageView? = null
    /**
     * Holds the last status applied, or -1 before any, so the first call with 0, 1 or 2 passes the
     * duplicate check in updatePlayStatusView.
     */
    private var playStatus: Int = -1
    private fun startLoadingAnimation() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9456).takeIf {
            it.isSupported
        } ?: run {
            playStatusIcon?.let {
                it.setImageResource(R.drawable.ic_search_video_loading)
                // The loading image gets no click listener of its own, so it keeps whichever
                // listener the previous pause or play image set.
                it.startAnimation(getRotateAnimation())
            }
        }
    }

    private fun showPauseIcon() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9462).takeIf {
            it.isSupported
        } ?: run {
            playStatusIcon?.let {
                it.setImageResource(R.drawable.ic_search_video_try_pause)
                // Stops any spin left over from status 1, so the pause image stays still.
                it.clearAnimation()
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 9455).takeIf {
                            it.isSupported
                        } ?: run {
                            // Only reports the tap, with value 0. The icon is not changed here; it
                            // changes only when one of the observed events arrives through
                            // handleEvent.
                            dataCenterOf(this@SearchVideoControlWidgetView)?.put(
                                "general_search_try_click_pause",
                                0
                            )
                        }
                    }
                })
            }
        }
    }

    private fun showPlayIcon() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9459).takeIf {
            it.isSupported
        } ?: run {
            playStatusIcon?.let {
                it.clearAnimation()
                it.setImageResource(R.drawable.ic_search_video_try_play)
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 9454).takeIf {
                            it.isSupported
                        } ?: run {
                            // As with the pause tap, this only puts the key, and the icon waits
                            // for an observed event.
                            dataCenterOf(this@SearchVideoControlWidgetView)?.put(
                                "general_search_try_click_play",
                                0
                            )
                        }
                    }
                })
            }
        }
    }

    override fun registerObserver() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9464).takeIf {
            it.isSupported
        } ?: run {
            // Only clears a running animation on the icon; the event subscriptions are made in
            // bindDataCenter.
            playStatusIcon?.let {
                it.clearAnimation()
            }
        }
    }

    override fun onChanged(t: DataEvent?) {
        handleEvent(t)
    }

    // 0: playing (pause icon), 1: loading, 2: stopped (play icon)
    private fun updatePlayStatusView(status: Int) {
        PatchProxy.proxy(arrayOf(status), this, patchRedirect, false, 9460).takeIf {
            it.isSupported
        } ?: run {
            CardLogger.logDebug("SearchVideoView", "updatePlayStatusView, status:$status")
            // Drops repeated statuses, so two on_play_prepare events in a row start the spin once
            // instead of restarting it. Values other than 0, 1 and 2 are stored but change nothing
            // on screen.
            if (playStatus == status) return
            playStatus = status
            when (status) {
                0 -> {
                    showPauseIcon()
                }
                1 -> {
                    startLoadingAnimation()
                }
                2 -> {
                    showPlayIcon()
                }
            }
        }

    }

    override fun initView(view: View) {
        PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 9466).takeIf {
            it.isSupported
        } ?: run {
            // Returns early, without showing the root or adding an icon, when the host view is not
            // a FrameLayout.
            val frameLayout = view as? FrameLayout ?: return
            rootView.setVisible()
            // Inflated with a null parent, so layout attributes on the XML root are not applied,
            // and addView gives the icon FrameLayout's default layout params.
            playStatusIcon = LayoutInflater.from(context).inflate(
                R.layout.m_wiki_play_status_view,
                null
            ) as? ImageView
            frameLayout.addView(playStatusIcon)
        }
    }

    override fun bindParams(data: FeedItemData?) {
        PatchProxy.proxy(arrayOf(data), this, patchRedirect, false, 9467).takeIf {
            it.isSupported
        } ?: run {
            super.bindParams(data)
            // Resets the icon to play (status 2) for each new item. If the previous item was
            // already at 2, the duplicate check skips the redraw.
            updatePlayStatusView(2)
        }
    }

    override fun bindDataCenter(dataCenter: DataCenter?) {
        PatchProxy.proxy(arrayOf(dataCenter), this, patchRedirect, false, 9463).takeIf {
            it.isSupported
        } ?: run {
            // With a null center the view stays unsubscribed, and the icon keeps whatever
            // bindParams set.
            dataCenter?.run {
                observe("on_first_frame_render", this@SearchVideoControlWidgetView)
                observe("on_play_failed", this@SearchVideoControlWidgetView)
                observe("on_play_prepare", this@SearchVideoControlWidgetView)
                observe("on_video_resume", this@SearchVideoControlWidgetView)
                observe("on_video_pause", this@SearchVideoControlWidgetView)
                observe("on_buffering", this@SearchVideoControlWidgetView)
                observe("general_search_on_try_pause", this@SearchVideoControlWidgetView)
                observe("general_search_on_try_play", this@SearchVideoControlWidgetView)
            }
        }
    }

    private fun handleEvent(t: DataEvent?) {
        PatchProxy.proxy(arrayOf(t), this, patchRedirect, false, 9457).takeIf { it.isSupported }
            ?: run {
                CardLogger.logDebug("SearchVideoView", "onChanged, t?.key:${t?.key}")
                t?.run {
                    // Preparing or try_play shows loading. Resume or first frame shows the pause
                    // icon. Failure, pause or try_pause shows the play icon. Other keys are ignored.
                    when (this.key) {
                        "on_play_prepare" -> {
                            updatePlayStatusView(1)
                        }
                        "on_video_resume", "on_first_frame_render" -> {
                            updatePlayStatusView(0)
                        }
                        "on_buffering" -> {
                            // A buffering value of true shows loading (1). A value of false or
                            // null switches back to the pause icon (0), treating the video as
                            // playing again.
                            updatePlayStatusView(if (this.getValue<Boolean?>() == true) 1 else 0)
                        }
                        "on_play_failed", "on_video_pause", "general_search_on_try_pause" -> {
                            updatePlayStatusView(2)
                        }
                        "general_search_on_try_play" -> {
                            // Shows loading, the same as on_play_prepare, until a resume or
                            // first-frame event moves the status to 0.
                            updatePlayStatusView(1)
                        }
                    }
                }
            }
    }

    private fun getRotateAnimation(): RotateAnimation {
        val result = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 9461
        )
        // Uses the proxy's result when it reports isSupported, otherwise the single lazily built
        // instance.
        return if (result.isSupported) result.result as RotateAnimation else rotateAnimationLazy.value
    }
}
