/*
 * Overlays a play/pause control on a feed video item and keeps it in step with playback through
 * DataCenter events. Touches on the inflated LongPressLayout and WeakHandler messages are written
 * back into the DataCenter as CTRL_VIEW_* keys. These return through onDataEvent, along with feed
 * events such as page selection, play end and resume. onDataEvent toggles playback through the
 * view model's quickActionController and calls updateRootViewByPlayStatus, which either animates
 * the overlay in via showRootView or hides it via hideRootView. The
 * PLAY_CONTROL_LAYOUT_STATE_CHANGE key records whether the overlay is shown, and each event for it
 * clears isTransitioning, which blocks clicks while a show or hide is underway. currentAnimator
 * holds the latest show or hide set, and a new one cancels a running one first.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.ultraman.common_feed.helper.GestureListenerFactory
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.tracker.events.ClearlyVideoPlayerActionTracker
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.view.debounce.ViewClickThrottle
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

/**
 * Serves as its own DataCenter observer and as the WeakHandler target, so gesture messages and
 * feed events both end up in onDataEvent.
 */
class PlayCtrlWidgetView(
    private val widget: TeenVideoPlayCtrlWidget,
    private val anchor: View,
    hostView: View
) : FeedWidgetView(hostView), Observer<DataEvent>, WeakHandler.IHandler {

    /**
     * Only a FrameLayout host gets the overlay inflated; any other view leaves longPressLayout
     * null, so no touch listener is attached.
     */
    override fun initView(view: View) {
        view ?: return
        if (view !is FrameLayout) return
        val parent = view as FrameLayout
        // Inflated without a root, so the layout's top-level layout_ attributes are dropped and
        // addView applies the FrameLayout's default params.
        val resView = LayoutInflater.from(parent.context).inflate(R.layout.layout_play_ctrl, null)
        // Teen mode selects one pair of strings for the pause label and the paused-by-hand label,
        // and the other mode selects a second pair.
        if (widget.getTeenMode()) {
            resView.findViewById<DmtTextView>(R.id.play_tv)?.text = context.getString(R.string.teen_common_pause_tips)
            resView.findViewById<DmtTextView>(R.id.has_pause_by_hand_tv)?.text = context.getString(R.string.teen_common_pause_by_hand)
        } else {
            resView.findViewById<DmtTextView>(R.id.play_tv)?.text = context.getString(R.string.teen_concept_pause_video)
            resView.findViewById<DmtTextView>(R.id.has_pause_by_hand_tv)?.text = context.getString(R.string.teen_concept_pause_by_hand)
        }
        longPressLayout = resView?.findViewById(R.id.long_press_layout)
        parent.addView(resView)

        // The touch listener gets a WeakHandler wrapping this view, so its messages arrive in
        // handleMsg; of the callbacks, only onSwipe acts.
        val controller = GestureListenerFactory.createTouchListener(
            context,
            WeakHandler(this),
            object : GestureListenerFactory.GestureCallback {
                override fun onSwipe(view: View?, e: MotionEvent?, type: Int) {
                    // type 2 is reported as a vertical scroll on the control view
                    if (type == 2) {
                        // Observed in bindDataCenter, so this returns through onDataEvent and acts
                        // as a play button click unless the overlay is in its play-end state.
                        dataCenter?.put(CTRL_VIEW_VERTICAL_SCROLLED_ACTION, true)
                    }
                }

                override fun onDoubleTap(view: View?, e: MotionEvent?) {

                }

                override fun onTouchBegin(view: View?, e: MotionEvent?) {

                }
            })
        // Taps on the long-press layout feed the gesture controller built above.
        longPressLayout?.setTapListener(controller)
    }

    /**
     * Resolves the view model only when the fragment is a KyBaseFragment; Kotlin's lazy computes
     * the result once and keeps it, null included, so a null from the first access stays null.
     */
    private val viewModelLazy = lazy {
        (fragment as? KyBaseFragment)?.let {
            TeenFeedPlayControlViewModel.obtain(it)
        }
    }

    private fun getPlayControlViewModel(): TeenFeedPlayControlViewModel? {
        return viewModelLazy.value
    }

    private var longPressLayout: LongPressLayout? = null

    /**
     * Only removes this view as an observer; the subscriptions themselves are made in
     * bindDataCenter.
     */
    override fun registerObserver() {
        dataCenter?.removeObserver(this@PlayCtrlWidgetView)
    }

    override fun bindDataCenter(dataCenter: DataCenter?) {
        // With no DataCenter, nothing is subscribed and no event below reaches onDataEvent.
        dataCenter ?: return
        dataCenter.observe(TAP_ACTION, this@PlayCtrlWidgetView)
        dataCenter.observe(VERTICAL_SCROLLED_ACTION, this@PlayCtrlWidgetView)
        dataCenter.observe(VIDEO_PLAY_END, this@PlayCtrlWidgetView)
        dataCenter.observe(ON_PAGE_SELECTED, this@PlayCtrlWidgetView)
        dataCenter.observe(ON_PAGE_UNSELECTED, this@PlayCtrlWidgetView)
        dataCenter.observe(ON_FIRST_FRAME_RENDER, this@PlayCtrlWidgetView)
        dataCenter.observe(ON_VIDEO_RESUME, this@PlayCtrlWidgetView)
        dataCenter.observe(ON_VIDEO_PAUSE, this@PlayCtrlWidgetView)
        dataCenter.observe(PLAY_CONTROL_LAYOUT_STATE_CHANGE, this@PlayCtrlWidgetView)
        dataCenter.observe(CTRL_VIEW_TAP_ACTION, this@PlayCtrlWidgetView)
        dataCenter.observe(CTRL_VIEW_VERTICAL_SCROLLED_ACTION, this@PlayCtrlWidgetView)
    }

    private var widgetHost: FeedItemData? = null

    override fun bindParams(params: FeedItemData?) {
        super.bindParams(params)
        widgetHost = params
        // Each newly bound item starts with the overlay hidden without animation, subject to
        // hideRootView's early return when the state flag is already false.
        hideRootView(false)
        AppLogger.log(TAG, "${rootView.hashCode()} bind hidePlayCtrl")
        // An empty listener still makes the root clickable, so taps on the visible overlay are
        // consumed by it instead of reaching views behind it.
        rootView.setOnClickListener {
        }
        rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn)?.setOnClickListener {
            // The click action type is put on the root's track model before onPlayButtonClick
            // reports the click from that same view.
            rootView.setTrackModel(createTrackModel {
                putIfNull("action_type", "click")
            })
            onPlayButtonClick(it)
        }
    }

    override fun onChanged(t: DataEvent?) {
        onDataEvent(t)
    }

    private var currentAnimator: AnimatorSet? = null
    private var isTransitioning = false

    fun onDataEvent(dataEvent: DataEvent?) {
        dataEvent ?: return
        // These two values feed only the log line; the branches below read state again as they
        // need it.
        val status = getPlayControlViewModel()?.quickActionController?.playState
        val isLayoutStateChange = dataCenter?.get(PLAY_CONTROL_LAYOUT_STATE_CHANGE) as Boolean? ?: false
        AppLogger.log(TAG, "${rootView.hashCode()} onChanged action = ${dataEvent.key} ctrlIsShow = $isLayoutStateChange videoStatus = $status")
        when (dataEvent.key) {
            VIDEO_PLAY_END -> {
                // Passing true makes showRootView set isPaused, so the overlay shows the play icon
                // and the play-end tip.
                updateRootViewByPlayStatus(true)
            }
            TAP_ACTION, VERTICAL_SCROLLED_ACTION -> {
                // Taps and scrolls on a page that is not selected are ignored entirely, with no
                // tracking and no playback toggle.
                if (!isPageSelected) return
                rootView.setTrackModel(createTrackModel {
                    putIfNull("action_type", if (dataEvent.key == TAP_ACTION) "click" else "slide")
                })
                TrackReporter.trackEnd(NodeRegistry.registerViewNode(rootView))
                // Playback is toggled before the overlay is updated, so updateRootViewByPlayStatus
                // reads the new playState when choosing to show or hide.
                refreshPlayControl()
                updateRootViewByPlayStatus()
                dataCenter?.put(ON_VIDEO_PAUSE_BY_HAND, null)
            }
            PLAY_CONTROL_LAYOUT_STATE_CHANGE -> {
                // This key is put when a show animation starts and when a hide finishes, so each
                // completed transition re-enables onPlayButtonClick and the previous/next
                // listeners.
                isTransitioning = false
            }
            ON_PAGE_SELECTED -> {
                isPageSelected = true
                // Cancelling also fires the running set's end listener: a show set snaps its
                // children to full alpha, and a hide set runs its onEnd and sets GONE.
                if (currentAnimator?.isRunning == true)
                    currentAnimator?.cancel()
                AppLogger.log(TAG, "${rootView.hashCode()} ON_PAGE_SELECTED hidePlayCtrl")
                hideRootView(false)
            }
            ON_PAGE_UNSELECTED -> {
                isPageSelected = false
            }
            ON_FIRST_FRAME_RENDER, ON_VIDEO_RESUME -> {
                updateRootViewByPlayStatus()
            }
            CTRL_VIEW_TAP_ACTION, CTRL_VIEW_VERTICAL_SCROLLED_ACTION -> {
                // isPaused is true only while the overlay was shown for VIDEO_PLAY_END, so gesture
                // taps are ignored in that state; otherwise they act like a press of the play
                // button on rootView.
                if (isPaused) return
                rootView.setTrackModel(createTrackModel {
                    putIfNull("action_type", if (dataEvent.key == CTRL_VIEW_TAP_ACTION) "click" else "slide")
                })
                onPlayButtonClick(rootView)
            }
        }
    }

    fun refreshPlayControl() {
        // With no aweme on the bound item, or with no view model, nothing is toggled.
        if (widgetHost?.aweme != null) {
            (getPlayControlViewModel())?.quickActionController?.togglePlayback()
        }
    }

    private var isPageSelected: Boolean = false

    /**
     * All seven animators start together through with(); the staggered delays give the set a total
     * length of 70 + 167 = 237 ms, set by the tips layout.
     */
    private fun buildShowAnimator(): AnimatorSet {
        val animation1 =
            ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn), View.ALPHA, 0f, 1f)
                .apply {
                    duration = 150
                    // Cubic Bezier easing from (0,0) to (1,1) with control points (0.25, 0.1) and
                    // (0.25, 1).
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) { }
                    })
                }
        val animationX1 =
            ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn), View.SCALE_X, 1.27f, 1f)
                .apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animationY1 =
            ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn), View.SCALE_Y, 1.27f, 1f)
                .apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animation2 =
            ObjectAnimator.ofFloat(rootView.findViewById<FrameLayout>(R.id.feed_base_video_ctrl_mask), View.ALPHA, 0f, 1f)
                .apply {
                    duration = 130
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animation3 =
            ObjectAnimator.ofFloat(rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout), View.ALPHA, 0f, 1f)
                .apply {
                    // The previous and next layouts fade in 35 ms after the mask starts, and the
                    // tips layout 70 ms after.
                    startDelay = 35
                    duration = 167
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animation4 =
            ObjectAnimator.ofFloat(rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout), View.ALPHA, 0f, 1f)
                .apply {
                    startDelay = 35
                    duration = 167
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animation5 =
            ObjectAnimator.ofFloat(rootView.findViewById<RelativeLayout>(R.id.feed_base_video_ctrl_tips_layout), View.ALPHA, 0f, 1f)
                .apply {
                    startDelay = 70
                    duration = 167
                    // The tips fade uses its own curve, distinct from the one shared by the other
                    // animators.
                    interpolator = PathInterpolatorCompat.create(0.23f, 0.01f, 0.58f, 0.99f)
                }
        return AnimatorSet().apply {
            play(animation1)
                .with(animationX1)
                .with(animationY1)
                .with(animation2)
                .with(animation3)
                .with(animation4)
                .with(animation5)
        }
    }

    /**
     * Mirror of the show set: the button fades out while growing back to 1.27, and the longest
     * animators run 150 ms, so the set ends after 150 ms with no delays.
     */
    private fun buildHideAnimator(): AnimatorSet {
        val animation1 =
            ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn), View.ALPHA, 1f, 0f)
                .apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animationX1 =
            ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn), View.SCALE_X, 1f, 1.27f)
                .apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animationY1 =
            ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn), View.SCALE_Y, 1f, 1.27f)
                .apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animation2 =
            ObjectAnimator.ofFloat(rootView.findViewById<FrameLayout>(R.id.feed_base_video_ctrl_mask), View.ALPHA, 1f, 0f)
                .apply {
                    duration = 150
                    interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
                }
        val animation3 =
            ObjectAnimator.ofFloat(rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout), View.ALPHA, 1f, 0f)
                .apply {
                    // The previous, next and tips layouts fade out faster, in 130 ms, on a shared
                    // second curve.
                    duration = 130
                    interpolator = PathInterpolatorCompat.create(0.18f, 0.01f, 0.53f, 0.99f)
                }
        val animation4 =
            ObjectAnimator.ofFloat(rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout), View.ALPHA, 1f, 0f)
                .apply {
                    duration = 130
                    interpolator = PathInterpolatorCompat.create(0.18f, 0.01f, 0.53f, 0.99f)
                }
        val animation5 =
            ObjectAnimator.ofFloat(rootView.findViewById<RelativeLayout>(R.id.feed_base_video_ctrl_tips_layout), View.ALPHA, 1f, 0f)
                .apply {
                    duration = 130
                    interpolator = PathInterpolatorCompat.create(0.18f, 0.01f, 0.53f, 0.99f)
                }
        return AnimatorSet().apply {
            play(animation1)
                .with(animationX1)
                .with(animationY1)
                .with(animation2)
                .with(animation3)
                .with(animation4)
                .with(animation5)
        }
    }


    /**
     * DataCenter keys this view writes to and observes; any other DataCenter user must use the
     * same strings.
     */
    companion object {
        private const val TAG = "TeenVideoPlayCtrlWidget"
        private const val TAP_ACTION = "on_tap_action"
        private const val VERTICAL_SCROLLED_ACTION = "on_vertical_scrolled_action"
        private const val VIDEO_PLAY_END = "on_video_play_end"
        private const val ON_PAGE_SELECTED = "on_page_selected"
        private const val ON_PAGE_UNSELECTED = "on_page_unselected"
        private const val ON_FIRST_FRAME_RENDER = "on_first_frame_render"
        private const val ON_VIDEO_RESUME = "on_video_resume"
        private const val ON_VIDEO_PAUSE = "on_video_pause"
        private const val ON_VIDEO_PAUSE_BY_HAND = "on_video_pause_by_hand"
        private const val PLAY_CONTROL_LAYOUT_STATE_CHANGE = "on_play_control_layout_state_change"
        private const val CTRL_VIEW_TAP_ACTION = "on_ctrl_view_tap_action"
        private const val CTRL_VIEW_VERTICAL_SCROLLED_ACTION = "on_ctrl_view_vertical_scrolled_action"
    }

    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            // A message with what 0 becomes a CTRL_VIEW_TAP_ACTION put, which reaches onDataEvent
            // as a control-view tap; other values are ignored.
            0 -> dataCenter?.put(CTRL_VIEW_TAP_ACTION, true)
        }
    }

    fun onPlayButtonClick(view: View) {

        // The double-click throttle is keyed on the view passed in, which is rootView for gesture
        // taps and the button for direct clicks.
        if (ViewClickThrottle.isDoubleClick(view)) return
        // Clicks are dropped while a transition is pending or the page is not selected; the flag
        // set next stays true until a PLAY_CONTROL_LAYOUT_STATE_CHANGE event clears it.
        if (isTransitioning || !isPageSelected) return
        isTransitioning = true
        // With an item, the click toggles playback and refreshes the overlay; without one, the
        // overlay only animates out.
        if (widgetHost?.aweme != null) {
            TrackReporter.trackClick(rootView)
            (refreshPlayControl())
            updateRootViewByPlayStatus()
        } else {
            hideRootView(true)
        }
    }

    /**
     * Any playState other than 2, including null when no view model is available, animates the
     * overlay in; a state of 2 animates it out.
     */
    private fun updateRootViewByPlayStatus(isAutoPlay: Boolean = false) {
        val status = getPlayControlViewModel()?.quickActionController?.playState
        if (status != 2) {
            val animatorSet =
                buildShowAnimator().apply {
                    addListener(object : AnimatorListenerAdapter() {
                        // showRootView runs at animation start, so its resets and listeners apply
                        // before the first frame, and putting the flag triggers the event that
                        // clears isTransitioning.
                        override fun onAnimationStart(animation: Animator?) {
                            showRootView(isAutoPlay)
                            dataCenter?.put(PLAY_CONTROL_LAYOUT_STATE_CHANGE, true)
                        }

                        // Pins every child to its resting values at the end, which also runs on
                        // cancel, so an interrupted show never leaves parts faded or scaled.
                        override fun onAnimationEnd(animation: Animator?) {
                            val list = arrayOf(
                                rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn),
                                rootView.findViewById<FrameLayout>(R.id.feed_base_video_ctrl_mask),
                                rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout),
                                rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout),
                                rootView.findViewById<RelativeLayout>(R.id.feed_base_video_ctrl_tips_layout)
                            )
                            list.forEach {
                                it.alpha = 1f
                                it.scaleX = 1f
                                it.scaleY = 1f
                                it.translationY = 0f
                            }
                        }
                    })
                }

            // Cancelling a running hide set fires its end listener, which runs its onEnd, sets
            // GONE and puts false, all before this new set is stored.
            if (currentAnimator?.isRunning == true) currentAnimator?.cancel()
            currentAnimator = animatorSet

            // When the flag is true, the root is visible and the button is fully opaque, the new
            // set is kept unstarted, so the overlay is neither animated again nor refreshed.
            if (dataCenter?.get(PLAY_CONTROL_LAYOUT_STATE_CHANGE) as Boolean? == true &&
                rootView.visibility == View.VISIBLE &&
                rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn).alpha == 1f) {
                return
            }
            animatorSet.start()
        } else {
            AppLogger.log(TAG, "${rootView.hashCode()} updateRootViewByPlayStatus hidePlayCtrl")
            hideRootView(true)
        }
    }

    private var isPaused = false

    private fun showRootView(isAutoPlay: Boolean) {
        // All five children start at alpha 0 with scale and translation reset; the show animator
        // then brings them in from this state.
        rootView.alpha = 1f
        val list = arrayOf(
            rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn),
            rootView.findViewById<FrameLayout>(R.id.feed_base_video_ctrl_mask),
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout),
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout),
            rootView.findViewById<RelativeLayout>(R.id.feed_base_video_ctrl_tips_layout)
        )
        list.forEach {
            it.alpha = 0f
            it.scaleX = 1f
            it.scaleY = 1f
            it.translationY = 0f
        }
        // Matches the 1.27 start scale of the show animator so the button does not jump on the
        // first frame.
        rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn).scaleX = 1.27f
        rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn).scaleY = 1.27f
        rootView.visibility = View.VISIBLE
        // isPaused picks the play or pause icon and teen-mode tip below, and it gates gesture taps
        // in onDataEvent.
        isPaused = isAutoPlay
        rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout).setTrackModel(
            createTrackModel {
                putIfNull("action", "play_previous")
            }
        )
        rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout).setTrackModel(
            createTrackModel {
                putIfNull("action", "play_next")
            }
        )

        // The previous layout is shown and wired only when the view model reports controlsVisible;
        // otherwise it stays INVISIBLE and keeps its space.
        if (getPlayControlViewModel()?.controlsVisible == true) {
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout)?.visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout)?.setOnClickListener {
                if (ViewClickThrottle.isDoubleClick(it)) return@setOnClickListener
                if (isTransitioning || !isPageSelected) return@setOnClickListener
                isTransitioning = true
                ClearlyVideoPlayerActionTracker.track(rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout))
                AppLogger.log(TAG, "${rootView.hashCode()} previousView hidePlayCtrl")
                // The session change runs only after the hide animation ends, and controlsVisible
                // is checked again at that point.
                hideRootView(true) {
                    // For example, with statusLive at 5 both sessionId and durationLive become 4,
                    // and with statusLive null the fallback 0 gives -1.
                    val sessionId = getPlayControlViewModel()?.statusLive?.value ?: 0
                    if (getPlayControlViewModel()?.controlsVisible == true) {
                        getPlayControlViewModel()?.sessionId = sessionId - 1
                        getPlayControlViewModel()?.durationLive?.value = sessionId - 1
                    }
                }
            }
        } else {
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_previous_layout)?.visibility = View.INVISIBLE
        }

        // The next layout uses the same pattern, gated by fullscreenEnabled.
        if (getPlayControlViewModel()?.fullscreenEnabled == true) {
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout)?.visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout)?.setOnClickListener {
                if (ViewClickThrottle.isDoubleClick(it)) return@setOnClickListener
                if (isTransitioning || !isPageSelected) return@setOnClickListener
                isTransitioning = true
                ClearlyVideoPlayerActionTracker.track(rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout))
                AppLogger.log(TAG, "${rootView.hashCode()} nextView hidePlayCtrl")
                hideRootView(true) {
                    // For example, with statusLive at 5 both sessionId and durationLive become 6,
                    // and with statusLive null they become 1.
                    val sessionId = getPlayControlViewModel()?.statusLive?.value ?: 0
                    if (getPlayControlViewModel()?.fullscreenEnabled == true) {
                        getPlayControlViewModel()?.sessionId = sessionId + 1
                        getPlayControlViewModel()?.durationLive?.value = sessionId + 1
                    }
                }
            }
        } else {
            rootView.findViewById<LinearLayout>(R.id.feed_base_video_ctrl_next_layout)?.visibility = View.INVISIBLE
        }
        rootView.findViewById<ImageView>(R.id.feed_base_item_play_btn)?.apply {
            setImageResource(if (isPaused) R.drawable.ic_px_play else R.drawable.ic_px_pause)
        }

        // Tips appear only in teen mode, and their content switches on isPaused: the zoom icon and
        // play tip, or the two bars and pause hint.
        if (widget.getTeenMode()) {
            rootView.findViewById<RelativeLayout>(R.id.feed_base_video_ctrl_tips_layout)?.visibility = View.VISIBLE
            if (isPaused) {
                rootView.findViewById<ImageView>(R.id.iv_pause_anim)?.visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.bar_left)?.visibility = View.GONE
                rootView.findViewById<View>(R.id.bar_right)?.visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.iv_pause_anim)?.setImageResource(R.drawable.ic_px_play_zoom)
                rootView.findViewById<DmtTextView>(R.id.tips_tv)?.text = context.getString(R.string.teen_common_play_anim_tips)
            } else {
                rootView.findViewById<ImageView>(R.id.iv_pause_anim)?.visibility = View.GONE
                rootView.findViewById<View>(R.id.bar_left)?.visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.bar_right)?.visibility = View.VISIBLE
                rootView.findViewById<DmtTextView>(R.id.tips_tv)?.text =  context.getString(R.string.teen_common_pause_hint)
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.feed_base_video_ctrl_tips_layout)?.visibility = View.GONE
        }
    }

    /**
     * uiChange selects the animated path and controls onEnd: onEnd runs only when uiChange is
     * true, either after the animation or at once.
     */
    private fun hideRootView(uiChange: Boolean, onEnd: (() -> Unit)? = null) {
        // Returns only when the flag is exactly false; an unset flag still hides, and onEnd is
        // skipped when returning here.
        if (dataCenter?.get(PLAY_CONTROL_LAYOUT_STATE_CHANGE) as Boolean? == false) {
            return
        }
        // Animates only if the root is currently visible; a root that is already hidden takes the
        // immediate path, so onEnd still runs.
        if (uiChange && rootView.visibility == View.VISIBLE) {
            // Cancelling a running show set fires its end listener, which restores full alpha, and
            // this hide then fades the children from 1 down to 0.
            if (currentAnimator?.isRunning == true) currentAnimator?.cancel()
            val animatorSet = buildHideAnimator().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        onEnd?.invoke()
                        rootView.visibility = View.GONE
                        dataCenter?.put(PLAY_CONTROL_LAYOUT_STATE_CHANGE, false)
                    }
                })
            }
            animatorSet.start()
            currentAnimator = animatorSet
        } else {
            // The immediate path cancels any running set, then hides and clears the flag at once,
            // with no animation.
            if (currentAnimator?.isRunning == true) currentAnimator?.cancel()
            if (uiChange) onEnd?.invoke()
            rootView.visibility = View.GONE
            dataCenter?.put(PLAY_CONTROL_LAYOUT_STATE_CHANGE, false)
        }
    }
}
