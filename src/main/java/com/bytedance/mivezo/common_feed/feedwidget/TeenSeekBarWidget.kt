/*
 * Drives a seek bar and a thin progress bar that take turns on screen for a feed item, reacting to
 * playback events read from a data center. The anonymous widget view inflates the layout into the
 * shared fields and subscribes to nine event keys. It funnels each event through handleEvent,
 * which swaps the two bars, turns seeking on or off and copies playback progress onto the seek
 * bar. A drag sets isTracking, highlights the bar and shows elapsed and total time. Releasing it
 * seeks the controller by percentage, may resume playback and schedules hideRunnable to restore
 * the normal style.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.common_feed.helper.DurationFormatter
import com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.tracker.events.ClearlyVideoPlayerActionTracker
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.widgets.LineProgressBar
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.base.utils.ViewVisibilityUtils

/**
 * Holds the views and drag state that the anonymous view from getWidgetView shares with the
 * private style helpers at the bottom.
 */
class TeenSeekBarWidget : AbsFeedWidget() {

    private var progressBar: LineProgressBar? = null
    private var seekBar: OnTouchDraftSeekBar? = null
    private var container: FrameLayout? = null
    private var durationLayout: LinearLayout? = null
    private var currentTimeView: DmtTextView? = null
    private var totalTimeView: DmtTextView? = null
    /**
     * Elapsed and total time as returned by DurationFormatter.toSeconds; currentTime changes only
     * while isTracking is set.
     */
    private var currentTime: Int = 0
    private var totalTime: Int = 0
    /**
     * Set from the start of a drag on a seekable item until its end; while set, playback progress
     * events stop moving the bar, so the user's thumb position is not overwritten.
     */
    private var isTracking = false
    /**
     * Cleared when the page is unselected and set again when it is selected; a drag that ends
     * while this is false posts the end event without seeking.
     */
    private var seekEnabled: Boolean = true

    // Restores the normal seek bar look some time after dragging ends.
    private val hideRunnable = Runnable {
        applyNormalStyle()
    }

    /**
     * Returns null until initView has run on a FrameLayout host.
     */
    fun getSeekBar() = seekBar

    override fun getWidgetView(view: View): FeedWidgetView = createWidgetView(view)

    /**
     * One object acts as both the seek bar listener and the data-center observer, so touch
     * callbacks and playback events update the same shared fields.
     */
    private fun createWidgetView(view: View) = object : FeedWidgetView(view), SeekBar.OnSeekBarChangeListener, Observer<DataEvent> {

        // Milliseconds, because the value is passed to postDelayed after a drag ends.
        private val hideDelay: Long
            get() = 2000

        fun handleEvent(event: DataEvent?) {
            if (event == null) return
            when (event.key) {
                EVENT_ON_PLAYING -> {
                    // When playback starts, the widget is shown, the seek bar returns to full
                    // opacity, the thin bar fades and any drag highlight is dropped.
                    rootView.visibility = View.VISIBLE
                    showProgressUi()
                    applyNormalStyle()
                }

                EVENT_PAGE_UNSELECTED -> {
                    // A page scrolled away keeps its seek bar visible but stops a drag from
                    // seeking.
                    seekEnabled = false
                    showProgressUi()
                }

                EVENT_PAGE_SELECTED -> {
                    // A newly selected page resets the bar's range and position, then hides the
                    // seek bar by alpha and runs the thin bar until the on_playing event swaps
                    // them back.
                    seekEnabled = true
                    updateSeekBarVisibility()
                    hideProgressUi()
                }

                EVENT_PLAY_PROGRESS_CHANGE -> {
                    // A null payload returns early; a non-null payload that is not a Long makes
                    // the cast throw ClassCastException.
                    val progress = event.getValue<Any?>() as Long? ?: return
                    if (isSeekable() && !isTracking) {
                        seekBar?.progress = progress.toInt()
                    }
                }

                EVENT_FIRST_RENDER -> {
                    showProgressUi()
                }

                EVENT_STOP_ANIMATION -> {
                    resetAnimations()
                }

                EVENT_VIDEO_FINISHED -> {
                    // Clears animations and any pending restyle, then removes the whole widget
                    // from layout.
                    resetAnimations()
                    rootView.visibility = View.GONE
                }

                EVENT_VIDEO_PAUSE_BY_HAND -> {
                }

                EVENT_PLAY_FAILED -> {
                    showProgressUi()
                }
            }

        }

        override fun onChanged(t: DataEvent?) {
            handleEvent(t)
        }

        // Each key registered here reaches handleEvent through onChanged.
        override fun bindDataCenter(dataCenter: DataCenter?) {
            val observer: Observer<DataEvent> = this
            dataCenter?.apply {
                observe(EVENT_PAGE_UNSELECTED, observer)
                observe(EVENT_PAGE_SELECTED, observer)
                observe(EVENT_STOP_ANIMATION, observer)
                observe(EVENT_ON_PLAYING, observer)
                observe(EVENT_VIDEO_PAUSE_BY_HAND, observer)
                observe(EVENT_PLAY_PROGRESS_CHANGE, observer)
                observe(EVENT_PLAY_FAILED, observer)
                observe(EVENT_FIRST_RENDER, observer)
                observe(EVENT_VIDEO_FINISHED, observer)
            }
        }

        override fun registerObserver() {
            // Cancels animations and pending callbacks, then detaches this observer from the data
            // center.
            resetAnimations()
            dataCenter?.removeObserver(this)
        }

        // Cancelling hideRunnable here keeps an earlier delayed restyle from firing after the item
        // changes or finishes.
        private fun resetAnimations() {
            progressBar?.clearAnimation()
            progressBar?.cancelAnimations()
            seekBar?.clearAnimation()
            rootView.removeCallbacks(hideRunnable)
        }

        // Seeking is allowed only when the video control flag equals 1; a missing item or missing
        // control counts as not seekable.
        private fun isSeekable(): Boolean = aweme?.videoControl?.showProgressBar == 1

        private fun updateSeekBarVisibility() {
            durationLayout?.visibility = View.GONE
            if (isSeekable()) {
                seekBar?.apply {
                    // Falls back to 100 when there is no item or no video duration, so the bar
                    // still gets a range.
                    max = aweme?.let { exitAweme ->
                        exitAweme.video?.duration ?: 100
                    } ?: 100
                    progress = 0
                }
                ViewVisibilityUtils.setVisibility(seekBar, View.VISIBLE)
                seekBar?.alpha = 1f
                ViewVisibilityUtils.setVisibility(container, View.VISIBLE)
            } else {
                ViewVisibilityUtils.setVisibility(seekBar, View.GONE)
                // With no item bound the container stays visible; a bound item that forbids
                // seeking hides it.
                if (aweme == null) {
                    ViewVisibilityUtils.setVisibility(container, View.VISIBLE)
                } else {
                    ViewVisibilityUtils.setVisibility(container, View.GONE)
                }
            }
        }

        override fun bindParams(data: FeedItemData?) {
            super.bindParams(data)
            rootView.visibility = View.VISIBLE
            // A missing duration is treated as 0; the value is computed once per bind and reused
            // for the total label on every drag.
            totalTime = DurationFormatter.toSeconds( aweme?.video?.duration ?: 0)
            updateSeekBarVisibility()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun initView(view: View) {
            // Only a FrameLayout host receives the layout; for any other view every view field
            // stays null and later safe calls do nothing.
            if (view is FrameLayout) {
                // Inflating with a null parent and then calling addView attaches the root to the
                // host.
                val root = LayoutInflater.from(view.context).inflate(R.layout.teen_layout_seekbar, null)
                container = root.findViewById(R.id.seekbar_container)
                progressBar = root.findViewById(R.id.progressbar)
                seekBar = root.findViewById(R.id.video_progress)

                durationLayout = root.findViewById(R.id.duration_container)
                currentTimeView = root.findViewById(R.id.shown_current_time)
                totalTimeView = root.findViewById(R.id.shown_total_time)
                seekBar?.setOnSeekBarChangeListener(this)

                view.addView(root)
            }
        }

        // Updates the elapsed label only during a drag; progress that playback events set arrives
        // while isTracking is false and is ignored here.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (isTracking) {
                currentTime = DurationFormatter.toSeconds(progress)
                currentTimeView?.text = DurationFormatter.formatDuration(currentTime)
            }
        }

        // For a non-seekable item the drag is ignored, so isTracking stays false and no start
        // event is posted.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if (!isSeekable()) {
                return
            }
            isTracking = true
            applyHighlightStyle()
            durationLayout?.visibility = View.VISIBLE
            // Logs the on-screen bounds of the seek bar and the time overlay.
            val seekBarRect = Rect()
            val totalRect = Rect()
            this@TeenSeekBarWidget.seekBar?.getGlobalVisibleRect(seekBarRect)
            durationLayout?.getGlobalVisibleRect(totalRect)
            LogUtils.info("SeekBarLogHelper","seekBar is $seekBarRect, duration is $totalRect")
            currentTimeView?.text = DurationFormatter.formatDuration(currentTime)
            totalTimeView?.text = DurationFormatter.formatDuration(totalTime)
            // Cancels a restyle left from an earlier drag so it cannot undo the highlight during
            // this one.
            rootView.removeCallbacks(hideRunnable)
            // Announces the drag start on the data center; the matching end key is posted on both
            // paths of onStopTrackingTouch that follow the seekable check.
            dataCenter?.put(USER_TRACKING_SEEK_BAR_START, null)
        }

        override fun onStopTrackingTouch(seekbar: SeekBar?) {
            if (!isSeekable()) {
                return
            }
            // After the page was unselected, the drag ends here without seeking or resuming.
            if(!seekEnabled){
               isTracking = false
               dataCenter?.put(USER_TRACKING_SEEK_BAR_END, null)
               return
            }
            isTracking = false
            durationLayout?.visibility = View.GONE
            // The seek, the restyle and the end event all happen only when a controller is
            // present.
            quickController?.let { controller ->
                seekbar?.let { bar ->
                    val progress = bar.progress
                    ClearlyVideoPlayerActionTracker.track(bar) {
                        putParamIfNull("action", "progressbar_drag")
                    }
                    // seekTo receives a percentage: progress 30 on a bar with max 120 gives 30 /
                    // 120 * 100 = 25.0.
                    controller.seekTo(progress / (bar.max.toFloat()) * 100)
                }
                val controllerFragment = (fragment as? KyBaseFragment)
                // Resume playback when it is paused (state 3) and the page is visible.
                if (controller.playState == 3 && controllerFragment?.isVisibleToUser == true) {
                    controller.resume()
                }
                // Two seconds later hideRunnable restores the normal drawables, unless a new drag
                // or resetAnimations removes it first.
                rootView.postDelayed(hideRunnable, hideDelay)
                dataCenter?.put(USER_TRACKING_SEEK_BAR_END, null)
            }
        }


    }

    /**
     * Swaps in the pressed drawables and sets showType to 1 for the length of a drag.
     */
    private fun applyHighlightStyle() {
        seekBar?.let { bar ->
            bar.progressDrawable = ContextCompat.getDrawable(bar.context, R.drawable.seekbar_down_progress_drawable)
            bar.thumb = ContextCompat.getDrawable(bar.context, R.drawable.ic_video_seek_thumb_drag)
            bar.showType = 1
        }
    }

    /**
     * Restores the idle drawables and sets showType to 0; this runs on playback start and from
     * hideRunnable.
     */
    private fun applyNormalStyle() {
        seekBar?.let { bar ->
            bar.progressDrawable = ContextCompat.getDrawable(bar.context, R.drawable.seekbar_up_progress_drawable)
            bar.thumb = ContextCompat.getDrawable(bar.context, R.drawable.ic_video_seek_thumb)
            bar.showType = 0
        }
    }

    /**
     * Hides the seek bar by alpha only, so it keeps its layout space, and starts the thin progress
     * bar.
     */
    private fun hideProgressUi() {
        seekBar?.alpha = 0f
        progressBar?.startProgress()
    }

    /**
     * Does the reverse of hideProgressUi: the seek bar returns to full opacity and the thin bar
     * fades out.
     */
    private fun showProgressUi() {
        seekBar?.alpha = 1f
        progressBar?.fadeOut()
    }

    /**
     * Data-center keys: this widget posts the two user_tracking keys and observes the rest.
     */
    companion object {
        private const val USER_TRACKING_SEEK_BAR_START = "user_tracking_seek_bar_start"
        private const val USER_TRACKING_SEEK_BAR_END = "user_tracking_seek_bar_end"
        private const val EVENT_PAGE_UNSELECTED = "on_page_unselected"
        private const val EVENT_PAGE_SELECTED = "on_page_selected"
        private const val EVENT_STOP_ANIMATION = "stop_animation"
        private const val EVENT_ON_PLAYING = "on_playing"
        private const val EVENT_VIDEO_PAUSE_BY_HAND = "on_video_pause_by_hand"
        private const val EVENT_PLAY_PROGRESS_CHANGE = "on_play_progress_change"
        private const val EVENT_PLAY_FAILED = "on_play_failed"
        private const val EVENT_FIRST_RENDER = "on_first_frame_render"
        private const val EVENT_VIDEO_FINISHED = "on_video_play_end"
    }

}
