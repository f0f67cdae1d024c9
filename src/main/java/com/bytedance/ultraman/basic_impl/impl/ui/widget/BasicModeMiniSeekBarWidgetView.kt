/*
 * Drives a mini seek bar for a feed video and keeps it in step with playback. onViewCreated binds
 * the child views and registers for event-bus volume events. onDataCenterAttached subscribes to
 * playback keys, and onChanged turns each of those into a seek bar style, progress or visibility
 * change. While the user drags, progress updates from playback are ignored and a time label is
 * shown. When the drag ends, the player seeks and the playing style returns after a delay. Volume
 * events swap the seek bar for the audio control view through AnimatorSets, the audio view's hide
 * callback swaps it back, and onDestroy cancels the animations, the pending runnable and both
 * subscriptions.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basic_impl.api.model.FeedFlags
import com.bytedance.mivezo.basic_impl.feed.model.DurationFormatter
import com.bytedance.ultraman.basic_impl.impl.ui.widget.view.BasicModeAudioControlView
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.widgets.LineProgressBar
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.base.utils.ViewUtils
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe

/**
 * Mini player style
 */
open class BasicModeMiniSeekBarWidgetView(view: View, private var listener: TrackingListener?) : BasicModeDelegate(view), SeekBar.OnSeekBarChangeListener, Observer<DataEvent> {

    /**
     * Called with true when a drag starts and with false when it ends, each time before the
     * tracking flag is updated.
     */
    interface TrackingListener {
        fun onTrackingChanged(isTracking: Boolean)
    }

    /**
     * Holds the root only when it is a LinearLayout; hideTimeRunnable is posted to it and removed
     * from it.
     */
    private var boundView: View? = null
    private var container: FrameLayout? = null
    private var audioControlView: BasicModeAudioControlView? = null
    private var progressBar: LineProgressBar? = null
    private var seekBar: BasicModeOnTouchDraftSeekBar? = null
    private var timeContainer: LinearLayout? = null
    private var currentTimeView: DmtTextView? = null
    private var totalTimeView: DmtTextView? = null
    /**
     * Built anew on each volume event; showSeekBarAfterAudioHide does nothing while it is still
     * null.
     */
    private var volumeAnimatorSet: AnimatorSet? = null
    /**
     * Created on first use and reused, so each reveal adds another play/after pair to the same set
     * before starting it.
     */
    private var seekAnimatorSet: AnimatorSet? = null
    /**
     * Seconds from msToSeconds, updated only during a drag; shown as the current time when the
     * next drag starts.
     */
    private var currentTime = 0
    private var totalTime = 0
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch, so on_play_progress_change cannot
     * move the thumb under the user's finger.
     */
    private var tracking: Boolean = false

    /**
     * Posted after a drag ends to restore the playing drawables that applyPausedStyle set.
     */
    private val hideTimeRunnable: Runnable = Runnable {
        applyPlayingStyle()
    }

    /**
     * Delay in milliseconds before hideTimeRunnable runs; subclasses may override it.
     */
    open val seekHideDelay: Long
        get() = 2000


    /**
     * 暂时不想展现progress bar
     */

    open fun hideProgressBar() {
        // Used while buffering: the seek bar becomes transparent and the line progress bar
        // animates in its place; showProgressBar undoes both.
        seekBar?.alpha = 0f
        progressBar?.startProgress()
    }

    private fun applyPausedStyle() {
        seekBar?.apply {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.basic_bg_mini_play_progress_bar_dot)
            thumb = ContextCompat.getDrawable(context, R.drawable.basic_ic_black_large_dot)
            showType = 1
        }
    }

    private fun applyPlayingStyle() {
        seekBar?.apply {
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.basic_bg_mini_play_progress_bar)
            thumb = ContextCompat.getDrawable(context, R.drawable.basic_ic_black_dot)
            showType = 0
        }
    }


    private fun showSeekBarAfterAudioHide() {
        audioControlView?.apply {
            seekBar?.apply {
                volumeAnimatorSet?.apply {
                    (seekAnimatorSet ?: AnimatorSet()).also {
                        seekAnimatorSet = it
                        // Plays the seek bar's show animation after the audio control's
                        // volume-hide animation.
                        it.play(getShowAnim()).after(getHideVolumeAnim())
                        it.start()
                    }
                }
            }
        }
    }

    /**
     * Runs when the audio view is shown: any pending seek reveal is cancelled, the seek bar is
     * left transparent and the audio view opaque.
     */
    private fun resetAnimationState() {
        audioControlView?.let { audioView ->
            seekBar?.let { bar ->
                seekAnimatorSet?.cancel()
                bar.alpha = 0f
                audioView.alpha = 1f
            }
        }
    }
    /**
     * 恢复展现progress bar
     */
    fun showProgressBar() {
        seekBar?.alpha = 1f
        progressBar?.fadeOut()
    }

    open fun isVideoControlActive(): Boolean {
        val mData = getAweme()
        // A null aweme or videoControl gives false, which hides the bar and ignores drags and
        // progress events.
        return 1 == mData?.videoControl?.showProgressBar
    }

    private fun updateSeekBarVisibility() {
        if (isVideoControlActive()) {
            // Falls back to 100 when the duration is unknown; progress events are written against
            // this max unchanged.
            seekBar?.max = getAweme()?.video?.duration ?: 100
            seekBar?.progress = 0
            ViewUtils.setVisibility(seekBar, View.VISIBLE)
            seekBar?.alpha = 1f
            ViewUtils.setVisibility(container, View.VISIBLE)
        } else {
            ViewUtils.setVisibility(seekBar, View.GONE)
            ViewUtils.setVisibility(container, View.GONE)
        }
    }

    private fun releaseAnimations() {
        // Runs first so that an in-flight seek reveal is cancelled before the other animations are
        // stopped.
        resetAnimationState()
        volumeAnimatorSet?.cancel()
        volumeAnimatorSet?.removeAllListeners()
        audioControlView?.cancelAnimations()
        progressBar?.clearAnimation()
        progressBar?.cancelAnimations()
        seekBar?.clearAnimation()
        boundView?.removeCallbacks(hideTimeRunnable)
    }

    override fun onDestroy() {
        releaseAnimations()
        getDataCenter()?.removeObserver(this)
        EventBusHelper.unregister(this)
    }

    override fun bindItemParams(params: BasicModeItemParams?) {
        super.bindItemParams(params)

        audioControlView?.apply {
            setOnAudioControlViewHideListener(object : BasicModeAudioControlView.OnAudioControlViewHideListener {
                override fun onShow() {
                    resetAnimationState()
                }

                override fun onHide() {
                    showSeekBarAfterAudioHide()
                }
            })
        }

        // Stored in seconds and shown as the total when a drag starts.
        totalTime = DurationFormatter.msToSeconds(getAweme()?.video?.duration ?: 0)
        updateSeekBarVisibility()
    }

    override fun onDataCenterAttached(center: DataCenter?) {
        if (center != null) {
            center.observe("on_page_unselected", this)
            center.observe("on_page_selected", this)
            center.observe("stop_animation", this)
            center.observe("on_playing", this)
            center.observe("on_video_pause", this)
            center.observe("on_play_progress_change", this)
            center.observe("on_buffering", this)
            center.observe("on_play_failed", this)
        }
    }

    override fun onChanged(it: DataEvent?) {

        // A null event is ignored, and any key not listed below matches no branch.
        it ?: return

        when (it.key) {
            "on_page_unselected" -> {
                showProgressBar()
            }
            "on_page_selected" -> {
                // On reselection, the seek bar is brought back from behind the volume UI before
                // its max and progress are reset.
                showSeekBarAfterAudioHide()
                updateSeekBarVisibility()
            }
            "on_video_pause" -> {
                applyPausedStyle()
            }
            "on_playing" -> {
                applyPlayingStyle()
            }

            "on_buffering" -> {
                (it.getValue<Any?>() as Boolean?)?.let {
                    if (it) {
                        hideProgressBar()
                    } else {
                        showProgressBar()
                    }
                }
            }
            "on_play_progress_change" -> {
                (it.getValue<Any?>() as Long?)?.let {
                    // The Long is narrowed with toInt; updates are dropped while dragging or when
                    // controls are inactive.
                    if (isVideoControlActive() && !tracking) {
                        seekBar?.progress = it.toInt()
                    }
                }
            }

            "on_play_failed" -> {
                showProgressBar()
            }

            "stop_animation" -> {
                releaseAnimations()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View) {
        (view as? LinearLayout)?.apply {
            EventBusHelper.register(this@BasicModeMiniSeekBarWidgetView)
            container = view.findViewById(R.id.basic_mode_seek_bar_container)
            audioControlView = view.findViewById(R.id.basic_mode_audio_control_view)
            progressBar = view.findViewById(R.id.basic_mode_progress_bar)
            seekBar = view.findViewById(R.id.seek_bar)
            timeContainer = view.findViewById(R.id.time_container)
            currentTimeView = view.findViewById(R.id.current_time_view)
            totalTimeView = view.findViewById(R.id.total_time_view)

            seekBar?.setOnSeekBarChangeListener(this@BasicModeMiniSeekBarWidgetView)

            container?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (isVideoControlActive()) {
                        // Keeps the parent from intercepting, so drags anywhere in the container
                        // reach the seek bar; the touch is consumed even when controls are
                        // inactive.
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        seekBar?.onTouchEvent(event)
                    }
                    return true
                }
            })
            boundView = view
        }
    }


    @Subscribe
    fun onVolumeChangeEvent(event: FeedFlags) {
        // Animates only when the volume UI is not already showing; a null audioControlView gives
        // true here, so nothing runs.
        if (!(audioControlView?.isVolumeShowing() ?: true)) {
            audioControlView?.also {
                seekBar?.let { seekbar ->
                    volumeAnimatorSet = AnimatorSet().apply {
                        play(it.getShowVolumeAnim()).after(seekbar.getHideAnim())
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The enabled or disabled look is applied only after both
                                // animations have ended.
                                if (event.enabled) {
                                    it.showEnabledState()
                                } else {
                                    it.showDisabledState()
                                }
                            }
                        })
                        start()
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        listener?.onTrackingChanged(true)
        tracking = true
        applyPausedStyle()
        timeContainer?.visibility = View.VISIBLE
        currentTimeView?.text = DurationFormatter.formatTime(currentTime)
        totalTimeView?.text = DurationFormatter.formatTime(totalTime)
        // Cancels a pending revert so the paused style stays for the whole drag.
        boundView?.removeCallbacks(hideTimeRunnable)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        listener?.onTrackingChanged(false)
        tracking = false
        timeContainer?.visibility = View.GONE
        getPlayerController()?.also {
            seekBar?.also { sb ->
                val position = sb.progress / sb.max.toFloat()
                it.seekTo(position * 100)
            }

            val fragment = getFragment()
            // Playback resumes only when the player state is 3 and the host is a KyBaseFragment
            // visible to the user.
            if (it.state == 3 && fragment is KyBaseFragment && fragment.isVisibleToUser) {
                it.play()
            }

            // Posted only when a player controller exists, so without one the paused style stays.
            boundView?.postDelayed(hideTimeRunnable, seekHideDelay)
        }
    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // Changes from playback leave the time labels alone; only drag-driven changes update them.
        if (tracking) {
            currentTime =
                DurationFormatter.msToSeconds(progress)
            currentTimeView?.text = DurationFormatter.formatTime(currentTime)
        }
    }
}
