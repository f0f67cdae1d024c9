/*
 * Shows short fading text tips over a feed video in an album feed. The widget's view holder
 * inflates a notice view into the root FrameLayout and subscribes to page-selection, resume,
 * progress and completion events from the DataCenter. onChanged hands each event to onEvent. When
 * progress comes near the end of the video, a tip describing the next section card from
 * AlbumDetailCache is shown, and completing the last card shows an end tip. Each shown tip is
 * later hidden by a runnable posted on rootView. The noticeView field and the noticeShown flag are
 * shared with the holder and reset whenever the page is selected or unselected.
 */
package com.bytedance.ultraman.m_album_feed.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.common_feed.feedwidget.AbsFeedWidget
import com.bytedance.ultraman.common_feed.feedwidget.view.FeedWidgetViewHolder
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.ResourceUtils
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenAlbumNoticeWidget2 : AbsFeedWidget() {

    private var noticeView: DmtTextView? = null
    /**
     * Set once per approach to the video's end so the next-section tip fires only once. It is
     * cleared when progress falls back outside the trigger window or the page changes.
     */
    private var noticeShown = false
    /**
     * Milliseconds before the video duration in which progress triggers the next-section tip,
     * compared against duration minus progress.
     */
    private val triggerWindowMillis = 3000
    /**
     * Delay in milliseconds before hideRunnable fades out a tip that was just shown.
     */
    private val postDelayMillis = 2000L

    override fun getWidgetView(view: View): FeedWidgetViewHolder = createWidgetView(view)

    private fun createWidgetView(view: View): FeedWidgetViewHolder {
        return object : FeedWidgetViewHolder(view), Observer<DataEvent> {
            /**
             * This is resolved lazily and only when the fragment is a KyBaseFragment. Otherwise it
             * is null, and the card lookups below then find no current album.
             */
            private val albumDataModel: TeenAlbumFeedDataViewModel? by lazy {
                (fragment as? KyBaseFragment)?.let { TeenAlbumFeedDataViewModel.obtain(it) }
            }

            private val playControlModel: TeenFeedPlayControlViewModel? by lazy {
                (fragment as? KyBaseFragment)?.let { TeenFeedPlayControlViewModel.obtain(it) }
            }

            /**
             * A single instance is kept so that removeCallbacks in onEvent can cancel any hide
             * still pending from earlier tips.
             */
            private val hideRunnable = Runnable { hideNotice() }

            override fun onChanged(t: DataEvent?) {
                onEvent(t)
            }

            override fun initView(rootView: View) {
                (rootView as? FrameLayout)?.let {
                    // The layout is inflated with no parent and then added to the root. This only
                    // happens when the root is a FrameLayout; otherwise noticeView stays null and
                    // every show and hide call does nothing.
                    val notiContainer =
                        LayoutInflater.from(it.context).inflate(R.layout.feed_player_widget_showtime_notice, null)

                    noticeView = notiContainer.findViewById(R.id.notice)
                    it.addView(notiContainer)
                }
            }

            override fun registerObserver() {
                dataCenter?.removeObserver(this)
            }

            /**
             * Subscribes this holder to five event keys. Each event arrives in onChanged, which
             * forwards it to onEvent.
             */
            override fun bindDataCenter(dataCenter: DataCenter?) {
                val observer = this
                dataCenter?.apply {
                    observe("on_page_unselected", observer)
                    observe("on_page_selected", observer)
                    observe("on_resume_from_recorded", observer)
                    observe("on_play_progress_change", observer)
                    observe("on_play_completed", observer)
                }
            }

            private fun onEvent(event: DataEvent?) {
                when (event?.getKey()) {
                    "on_page_selected",
                    "on_page_unselected" -> {
                        // A page change cancels any pending hide and resets the views at once,
                        // with no animation. Alpha is set to 0 so the next showNotice fades in
                        // from fully transparent.
                        rootView.removeCallbacks(hideRunnable)
                        rootView.visibility = View.GONE
                        noticeView?.visibility = View.GONE
                        noticeView?.alpha = 0f
                        noticeShown = false
                    }
                    "on_play_progress_change" -> {
                        (event.getValue<Any?>() as Long?)?.let {
                            onPlayProgress(it)
                        }
                    }
                    "on_play_completed" -> showEndNotice()

                    "on_resume_from_recorded" -> {
                        showNotice(ResourceUtils.getString(R.string.ky_tips_showtime_keep_watching))
                        // The hide is posted even when showNotice returned early because a tip was
                        // already visible.
                        rootView.postDelayed(hideRunnable, postDelayMillis)
                    }
                }
            }

            private fun showNotice(notice: String) {
                // While a tip is visible, repeated calls do nothing, so the visible tip keeps its
                // current text.
                if (noticeView?.visibility == View.VISIBLE) {
                    return
                }

                noticeView?.apply {
                    this.animate()
                        .alpha(1f)
                        .setDuration(200)
                        .withStartAction {
                            this.text = notice
                            this.visibility = View.VISIBLE
                            rootView.visibility = View.VISIBLE
                        }
                        .start()
                }
            }

            private fun hideNotice(onHide: (() -> Unit)? = null) {
                // When the view is already hidden, the callback runs at once. Otherwise it runs
                // after the 200 ms fade-out ends, so a new tip appears only after the old one is
                // gone.
                if (noticeView?.visibility == View.GONE) {
                    onHide?.invoke()

                } else {
                    noticeView?.apply {
                        this.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .withEndAction {
                                this.visibility = View.GONE
                                rootView.visibility = View.GONE
                                onHide?.invoke()
                            }
                            .start()
                    }
                }

            }

            // Shortly before the video ends, hints at what the next section of the album is.
            private fun onPlayProgress(progress: Long) {
                // Example: with duration 60000 and progress 57500, the gap of 2500 is within 3000,
                // so the tip logic runs. At progress 56000 the gap is 4000, which resets
                // noticeShown. Progress beyond the duration is ignored.
                e()?.video?.getDuration()?.let { duration ->
                    if (duration < progress) {
                        return
                    }
                    if (duration - progress > triggerWindowMillis) {
                        if (noticeShown) {
                            noticeShown = false
                        }
                        return
                    }

                    val currentAlbumSets =
                        AlbumDetailCache.getSectionCards(albumDataModel?.albumId ?: "")

                    val count = currentAlbumSets?.size ?: 0

                    // The statusLive value is used as the index of the current section card and
                    // defaults to 0.
                    val index = playControlModel?.statusLive?.value ?: 0

                    if (noticeShown) return

                    // The flag is set before the playing check. If the player is playing on the
                    // first in-window tick, no tip is shown for this approach to the end.
                    noticeShown = true

                    if (playControlModel?.playing == true) {
                        return
                    }

                    // A tip is only considered when a next card exists. For example, with count 4
                    // and index 2, the card at index 3 is inspected.
                    if (index < count - 1) {

                        val nextAid = currentAlbumSets?.get(index + 1)?.albumId
                        val currentAid = albumDataModel?.albumIdLive?.value

                        // A next card from a different album takes precedence over the section
                        // type. Section types 2, 3 and 4 select the opening, ending and recap
                        // tips. Any other type leaves the text empty, and no tip is shown.
                        var text = when {
                            nextAid != currentAid -> ResourceUtils.getString(R.string.ky_tips_showtime_end_change)
                            currentAlbumSets?.get(index + 1)?.section?.sectionType == 2 -> ResourceUtils.getString(R.string.ky_tips_showtime_next_opening)
                            currentAlbumSets?.get(index + 1)?.section?.sectionType == 3 -> ResourceUtils.getString(R.string.ky_tips_showtime_next_ending)
                            currentAlbumSets?.get(index + 1)?.section?.sectionType == 4 -> ResourceUtils.getString(R.string.ky_tips_showtime_end_recap)
                            else -> ""
                        }

                        if (text.isEmpty()) {
                            return
                        }

                        // Any visible tip is faded out first, then the new one fades in, and it is
                        // hidden again after 2000 ms.
                        hideNotice {
                            showNotice(text)
                            rootView.postDelayed(hideRunnable, postDelayMillis)
                        }
                    }
                }
            }

            private fun e() = aweme

            private fun showEndNotice() {
                if (playControlModel?.playing == true) {
                    return
                }

                val currentAlbumSets =
                    AlbumDetailCache.getSectionCards(albumDataModel?.albumId ?: "")

                val count = currentAlbumSets?.size ?: 0
                val index = playControlModel?.statusLive?.value ?: 0

                // The end tip is shown only on the last card. With no cards, count - 1 is -1, so
                // index 0 never matches.
                if (index == count - 1) {
                    hideNotice {
                        showNotice(ResourceUtils.getString(R.string.ky_tips_showtime_end))
                        rootView.postDelayed(hideRunnable, postDelayMillis)
                    }
                }
            }
        }
    }
}
