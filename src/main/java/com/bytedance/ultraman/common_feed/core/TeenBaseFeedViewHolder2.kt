/*
 * Each holder owns a ViewModelStore and builds its DataCenter through a provider on that store.
 * The init block gives the data center to the widget manager and loads each widget into its
 * container inside itemView. After that, player callbacks from playerListener, gestures from the
 * long-press layout and the holder's own bind, selection and recycle calls reach the widgets as
 * keyed puts on the data center. Callers attach the player through getPlayerListener and
 * getFrameLayoutProvider. Subclasses supply the title line count, the completion handling and the
 * event reporting.
 */
package com.bytedance.ultraman.common_feed.core

import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.common_feed.feedwidget.TeenAuthorNameWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenCollectWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenExpandBtnWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenExpandContainerWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenLabelWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenLikeWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenMapWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenMoreWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenSeekBarWidget
import com.bytedance.mivezo.common_feed.feedwidget.TeenTitleWidget
import com.bytedance.mivezo.common_feed.feedwidget.view.TeenFeedBottomWidget
import com.bytedance.mivezo.common_feed.ui.widget.LikeLayout
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.R
import com.bytedance.ultraman.common_feed.helper.GestureListenerFactory
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.track.TrackNode
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.WidgetManager
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.RenderTarget
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

/**
 * A page of the video feed: the player surface and cover, the widgets around them (like, collect,
 * more, title, author, seek bar, ...), and the player events and taps passed on to those widgets
 * through the page's data center.
 */
abstract class TeenBaseFeedViewHolder2<T>(private val itemView: View, private val fragment: KyBaseFragment) :
    FeedItemHolder<T>, TrackNode, ViewModelStoreOwner, WeakHandler.IHandler {

    /**
     * Returned by getViewModelStore, so the ViewModelProvider built for the data center keeps its
     * view models for each holder, not for the whole fragment.
     */
    private val store = ViewModelStore()

    /**
     * Only bindData sets it. The double-tap handler posts it, and a tap does nothing while it is
     * null.
     */
    final override var item: T? = null
        private set
    /**
     * Stays -1 until bindData runs; getPosition returns it.
     */
    private var boundPosition = -1
    /**
     * Set by setPageSelected and cleared by both onAttach and onRecycle, so on_page_unselected is
     * posted at most once for each selection.
     */
    private var pageSelected = false

    val playerWrapper: FrameLayout = itemView.findViewById(R.id.feed_item_player_wrapper)
    val coverImage: SmartImageView = itemView.findViewById(R.id.feed_item_cover)
    val cornerTopLeft: ImageView = itemView.findViewById(R.id.feed_item_corner_top_left)
    val cornerTopRight: ImageView = itemView.findViewById(R.id.feed_item_corner_top_right)
    val cornerBottomLeft: ImageView = itemView.findViewById(R.id.feed_item_corner_bottom_left)
    val cornerBottomRight: ImageView = itemView.findViewById(R.id.feed_item_corner_bottom_right)
    val likeLayout: LikeLayout = itemView.findViewById(R.id.feed_item_like_layout)
    private val longPressLayout: LongPressLayout = itemView.findViewById(R.id.feed_item_long_press_layout)

    /**
     * Property initialisers run in declaration order, and ViewModelProvider(this) reads store at
     * once, so store must stay declared above this line.
     */
    val dataCenter: DataCenter? = DataCenter.of(ViewModelProvider(this), fragment)

    val widgetManager: WidgetManager? = WidgetManager.of(fragment, itemView)

    /**
     * Lazy, so the fragment's play control view model is looked up only when updateSeekBarDelegate
     * first needs it.
     */
    val playControlViewModel: TeenFeedPlayControlViewModel? by lazy { TeenFeedPlayControlViewModel.obtain(fragment) }

    /** Set while the seek bar of this page should follow the play control once scrolling settles. */
    var isPlayControlEnabled = false

    /**
     * Widgets observe these keys, so any key changed here must also change in the widgets. Note
     * that onStop posts on_playing, onPrepare posts on_video_resume and onStatus posts
     * on_first_frame_render.
     */
    private val playerListener = object : PlayerEventListener {
        override fun onStatus(id: String?, info: RenderInfo?) {
            // The cover is hidden once a frame renders, and success is passed to sendMobEvent.
            coverImage.visibility = View.GONE
            dataCenter?.put("on_first_frame_render", null)
            sendMobEvent("success", null, null)
        }

        override fun onStop(id: String?) {
            dataCenter?.put("on_playing", null)
        }

        override fun onPrepare(id: String?) {
            coverImage.visibility = View.GONE
            dataCenter?.put("on_video_resume", null)
        }

        override fun onPause(id: String?) {
            dataCenter?.put("on_video_pause", null)
        }

        override fun onFinish(id: String?) {
            onVideoCompleted()
        }

        override fun onInfo(id: String?, error: PlayError?) {
            // The error object itself is the value, and its text goes to sendMobEvent; a null
            // error posts null and reports a null reason.
            dataCenter?.put("on_play_failed", error)
            sendMobEvent("fail", null, error?.toString())
        }

        override fun onRange(id: String?, start: Long, end: Long) {
            // Only the start of the range is posted, as the progress position; end is dropped.
            dataCenter?.put("on_play_progress_change", start)
        }

        override fun onFlag(id: String?, show: Boolean) {
            dataCenter?.put("on_buffering", show)
        }
    }

    /**
     * Given to the player as its render target, so the video is drawn inside playerWrapper.
     */
    private val frameLayoutProvider = object : RenderTarget {
        override fun getContainer(): FrameLayout = playerWrapper
    }

    init {
        // Done before the loads below, so the widget manager already holds the data center when
        // each widget is loaded.
        widgetManager?.setDataCenter(dataCenter)
        widgetManager?.load(R.id.feed_item_widgets_container, TeenExpandContainerWidget())
        widgetManager?.load(R.id.feed_item_like_block, TeenLikeWidget())
        widgetManager?.load(R.id.feed_item_collect_block, TeenCollectWidget())
        widgetManager?.load(R.id.feed_item_more_block, TeenMoreWidget())
        widgetManager?.load(R.id.feed_item_author_name_block, TeenAuthorNameWidget(0))
        // getTitleMaxLines is open and is called during construction, so an override that reads
        // its own subclass's fields sees them before they are set.
        widgetManager?.load(R.id.feed_item_title_block, TeenTitleWidget(getTitleMaxLines()))
        widgetManager?.load(R.id.feed_item_label_block, TeenLabelWidget())
        widgetManager?.load(R.id.feed_item_map_block, TeenMapWidget())
        widgetManager?.load(R.id.feed_item_expand_btn_block, TeenExpandBtnWidget())
        widgetManager?.load(R.id.feed_item_seek_bar_block, TeenSeekBarWidget())
        widgetManager?.load(R.id.feed_item_bottom_block, TeenFeedBottomWidget())

        // The WeakHandler sends the gesture helper's messages back to handleMsg on this holder.
        longPressLayout.setTapListener(GestureListenerFactory.createTouchListener(itemView.context, WeakHandler(this),
            object : GestureListenerFactory.GestureCallback {
                override fun onTouchBegin(view: View?, motionEvent: MotionEvent?) = Unit

                override fun onDoubleTap(view: View?, motionEvent: MotionEvent?) {
                    // A double tap with no event is ignored. Otherwise the heart shows at the tap
                    // point and the bound item, which is null before bindData, is posted as
                    // digg_aweme.
                    motionEvent ?: return
                    likeLayout.showLikeAt(motionEvent.x, motionEvent.y)
                    dataCenter?.put("digg_aweme", item)
                }

                override fun onSwipe(view: View?, motionEvent: MotionEvent?, direction: Int) {
                    // Only direction 2 is passed on; swipes in any other direction are dropped.
                    if (direction == 2) {
                        dataCenter?.put("on_vertical_scrolled_action", true)
                    }
                }
            }))
    }

    /** A single tap on the video toggles playback through the play control widget. */
    override fun handleMsg(msg: Message?) {
        // Only message 0 counts, and only once an item is bound; the value posted is always true.
        if (msg?.what == 0 && item != null) {
            dataCenter?.put("on_tap_action", true)
        }
    }

    override fun getViewModelStore(): ViewModelStore = store

    fun getItemView(): View = itemView

    fun getFragment(): KyBaseFragment = fragment

    override fun getPosition(): Int = boundPosition

    override fun getContentView(): View? = itemView

    fun getPlayerListener(): PlayerEventListener = playerListener

    fun getFrameLayoutProvider(): RenderTarget = frameLayoutProvider

    override fun bindData(item: T?, position: Int) {
        // Shows the cover again, so the new item sits behind its cover until playerListener hides
        // it on prepare or on the first frame.
        this.item = item
        boundPosition = position
        coverImage.visibility = View.VISIBLE
        dataCenter?.put("rank", position)
    }

    override fun setPageSelected(position: Int) {
        // The position is ignored; only the flag is kept, for onAttach.
        pageSelected = true
    }

    /** Called on the page that is left when another page is selected. */
    override fun onAttach() {
        if (pageSelected) {
            pageSelected = false
            dataCenter?.put("on_page_unselected", null)
        }
    }

    override fun onRecycle() {
        // Clears the selection without posting on_page_unselected, then tells the widgets to stop
        // their animations.
        pageSelected = false
        dataCenter?.put("stop_animation", true)
    }

    override fun handleOnShow() = Unit

    override fun handleOnHide() = Unit

    /** Re-enables play control on the current page once the pager has come to rest. */
    fun setPlayControlEnabled() {
        // Does nothing unless isPlayControlEnabled was set. When it was, the seek bar is synced
        // even while the video is paused.
        if (isPlayControlEnabled) {
            updateSeekBarDelegate(true)
        }
    }

    /** Brings the seek bar to the playing position; force does it even while paused. */
    fun updateSeekBarDelegate(force: Boolean) {
        // Returns without posting when the fragment has no play control view model or that model
        // has no controller.
        val controller = playControlViewModel?.quickActionController ?: return
        // With force false and the controller paused, nothing is posted. With force true, the
        // paused position is posted under the same key that onRange uses.
        if (force || controller.isPlaying()) {
            dataCenter?.put("on_play_progress_change", controller.getCurrentPosition())
        }
    }

    open fun onVideoCompleted() = Unit

    /**
     * playerListener calls this with success from onStatus and with fail from onInfo; firstFrame
     * is always null there.
     */
    open fun sendMobEvent(status: String, firstFrame: Int?, surfaceInfo: String?) = Unit

    open fun resolvePlayTriggerType(): String = "auto"

    open fun getTitleMaxLines(): Int = 2
}
