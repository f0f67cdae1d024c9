/*
 * Drives inline playback of one video inside a search result card. bindData stores the item and
 * loads its cover, and the auto-play controller, registered on attach, calls reportExposure to
 * choose play or pause. tryPlay, tryResume and trySyncPlay hand the item to the
 * quickActionController held by the fragment's play-control view model. playingStatus is the state
 * those paths and the player listener write, and isPlaying reads it so play and pause are not
 * repeated. Player callbacks and play/pause changes go out as keyed DataCenter events, and click
 * requests come back through the same DataCenter into onChanged.
 */
package com.bytedance.mivezo.m_wiki.general_search.player

import android.graphics.Bitmap
import android.os.Message
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.lighten.core.IntValue
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.VideoModel2
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.ultraman.common_feed.helper.GestureListenerFactory
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.common_feed.util.hasUrls
import com.bytedance.mivezo.common_feed.util.matchesId
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.createDataCenter
import com.bytedance.mivezo.generalcard.visibility.VisibilityListener
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.general_search.auto_play.getAutoPlayController
import com.bytedance.mivezo.m_wiki.util.AwemeExtractor
import com.bytedance.mivezo.m_wiki.util.VideoLayoutSizer
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setGone
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.RenderTarget
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

/**
 * 全搜播放器视图帮助类
 *
 */
abstract class SearchVideoPlayerViewHelper(itemView: View) : CompositeViewHolder<Aweme>(itemView), VisibilityListener, Observer<DataEvent>, WeakHandler.IHandler {
    /**
     * Set true by tryPlay and tryResume and false by clearSharedState; the visibility callback
     * copies the last frame only while it is true.
     */
    private var playStarted = false
    // 当前视频
    private var currentAweme: Aweme? = null
    // item position
    private var position: Int? = null
    // 播放状态 0 未初始化 2 play 3 pause
    private var playingStatus = 0
    /**
     * Private and never reassigned in this class, so reportExposure treats a call as being about
     * this item only when subPon is -1.
     */
    private var subPosition = -1

    /**
     * Event bus shared with sibling widgets of the holder; every observe and put below is skipped
     * when it is null.
     */
    private val dataCenter: DataCenter? by createDataCenter()
    /**
     * Resolved from the parent holder on first use; report calls are skipped when it is null.
     */
    private val actionHandler: GeneralSearchPlayTracker? by lazyValue {
        parentHolder?.getPlayerMobHelper()
    }
    /**
     * Its playListener receives the onStop and onPrepare callbacks forwarded by playerListener.
     */
    private val networkCheckHelper by lazyValue {
        parentHolder?.generalSearchNetworkCheckHelper
    }

    /**
     * Passed to the controller in every bindListenersAndHost call; it reads textureContainer at
     * call time, so the player renders into whatever container the subclass returns then.
     */
    private val frameLayoutProvider = object : RenderTarget {
        override fun getContainer(): FrameLayout? {
            return textureContainer
        }
    }

    /**
     * Obtained from the parent fragment; every play, pause and resume here goes through its
     * quickActionController, and all of them are skipped when there is no fragment.
     */
    private val playControlViewModel: TeenFeedPlayControlViewModel? by lazyValue {
        parentHolder?.fragment?.let {
            TeenFeedPlayControlViewModel.obtain(it)
        }
    }

    /**
     * Holds playback state carried over from another screen (shareInfo) plus per-item progress in
     * videoShareEvents, looked up by aid.
     */
    private val sharedVideoStateVM by lazyValue { TeenSharedVideoStateVM.fromFragment(parentHolder?.fragment) }

    /**
     * Supplied by subclasses; any may be null, and each step that uses a null view is skipped.
     */
    abstract val coverView: SmartImageView?
    abstract val textureContainer: FrameLayout?
    abstract val longPressLayout: LongPressLayout?

    private fun hideCover() {
        // Cancels any pending hide before showing the cover, so a hide posted earlier cannot
        // remove the cover just shown.
        coverView?.removeCallbacks(hideCoverRunnable)
        coverView?.setVisible()
    }

    /**
     * Replaces any pending hide with one that runs COVER_HIDE_TIME later; called on first-frame
     * render, so the cover goes away 66 ms after the first frame.
     */
    private fun showCoverDelayed() {
        coverView?.removeCallbacks(hideCoverRunnable)
        coverView?.postDelayed(hideCoverRunnable, COVER_HIDE_TIME)
    }

    private val hideCoverRunnable = Runnable { coverView?.setGone() }

    /**
     * Called by the auto-play controller for each exposure change; it decides play or pause from
     * its identity check and onScreen.
     */
    override fun reportExposure(aid: String, pos: Int, subPon: Int, onScreen: Boolean) {
        CardLogger.logDebug("SearchVideoPlayerViewHelper", "onVideoStatusChange ${describeState()} isPlaying: $onScreen")
        // Any mismatch means the call concerns another item, so this one only records a pause.
        // Example: bound to aid "a" at position 3, a call for position 4 sets playingStatus to 3
        // without touching the player.
        if (aid != currentAweme?.aid || pos != position || subPon != subPosition) {
            CardLogger.logDebug("SearchVideoPlayerViewHelper", "onVideoStatusChange syncPauseStatus ${describeState()}")
            syncPauseStatus()
        } else {
            if (onScreen) {
                CardLogger.logDebug("SearchVideoPlayerViewHelper", "onVideoStatusChange tryPlay ${describeState()}")
                // Shared state for this aid wins, so a video carried over from another screen
                // continues; tryPlay runs only when trySyncPlay returns false.
                if (!trySyncPlay()) {
                    tryPlay()
                }
            } else {
                CardLogger.logDebug("SearchVideoPlayerViewHelper", "onVideoStatusChange tryPause ${describeState()}")
                tryPause()
            }
        }
    }

    /**
     * Runs once per holder: click observers, gesture listener, then the fragment visibility
     * callback.
     */
    override fun onCreate() {
        registerPauseObservers()
        setupLongPressListener()
        registerVisibilityObserver()
    }

    override fun reset() {
        CardLogger.logDebug("SearchVideoPlayerViewHelper", "onAllVideoStop")
        // Pauses only when playingStatus is 2; otherwise nothing happens.
        tryPause()
    }

    override fun onAttach() {
        registerAutoPlay()
    }

    override fun onDetach() {
        unregisterAutoPlay()
    }

    /**
     * 清理播放数据
     */
    private fun clearSharedState() {
        // With no bound item there is nothing to clear and the flags stay as they are.
        val event = currentAweme ?: return
        event.aid?.let { aid ->
            // pause
            playingStatus = 3
            // Drops stored progress for this aid, so a later tryPlay starts from 0 unless new
            // progress is stored.
            sharedVideoStateVM?.videoShareEvents?.removeBySourceId(aid)
            playStarted = false
        }
    }

    private fun registerVisibilityObserver() {
        // When the fragment leaves the screen after playback started, the current frame is copied
        // into the cover and shown, so the card shows that frame rather than a blank area on
        // return.
        parentHolder?.fragment?.addVisibilityCallback { onScreen ->
            if (!onScreen && playStarted) {
                // Only the first child of the container is read; if it is not a TextureView or has
                // no bitmap, nothing changes.
                val textureView = textureContainer?.getChildAt(0) ?: return@addVisibilityCallback
                val bitmap = (textureView as? TextureView)?.bitmap ?: return@addVisibilityCallback
                // 空白帧不作为封面
                val emptyBmp = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
                // The frame is compared with a freshly created bitmap of the same size and config;
                // an identical frame is not used as the cover.
                if (bitmap.sameAs(emptyBmp)) {
                    return@addVisibilityCallback
                }
                (coverView as? ImageView)?.setImageBitmap(bitmap)
                hideCover()
            }
        }
    }

    /**
     * 监听点击事件
     */
    private fun registerPauseObservers() {
        // Click requests posted by sibling widgets under these keys arrive in onChanged.
        dataCenter?.let {
            it.observe("general_search_try_click_pause", this)
            it.observe("general_search_try_click_play", this)
        }
    }

    /**
     * 注册自动播放实现接口
     */
    private fun registerAutoPlay() {
        // Once registered, the controller can call reportExposure and reset on this holder.
        parentHolder?.getAutoPlayController()?.addAutoPlayController(this)
    }

    /**
     * 取消注册自动播放实现接口
     */
    private fun unregisterAutoPlay() {
        // On detach, progress and status are cleared and the cover is made visible, so a
        // reattached holder starts from its cover with status 3.
        clearSharedState()
        hideCover()
        parentHolder?.getAutoPlayController()?.removeAutoPlayController(this)
    }

    private fun syncPauseStatus() {
        CardLogger.logDebug("SearchVideoPlayerViewHelper", "tryPause syncPauseStatus ${describeState()}")
        // Announces the pause to sibling widgets with a null payload; the status is set to 3
        // whether or not the player was touched.
        dataCenter?.put("general_search_on_try_pause", null)
        playingStatus = 3
    }

    private fun syncPlayControl() {
        // tryPlay calls this before any early return, so videoShareEvents is updated from the
        // controller on every play attempt.
        sharedVideoStateVM?.videoShareEvents?.putFromQuickData(playControlViewModel?.quickActionController)
    }

    /**
     * 是否处于播放状态
     */
    private fun isPlaying(): Boolean {
        CardLogger.logDebug("SearchVideoPlayerViewHelper", "isPlaying, ${describeState()}")
        // Only 2 counts as playing; 0 (never started) and 3 (paused) both return false.
        return playingStatus == 2
    }

    override fun onChanged(event: DataEvent) {
        // Without an auto-play controller both click events are ignored; an unbound position is
        // passed as -1.
        parentHolder?.getAutoPlayController()?.let {
            when (event.key) {
                "general_search_try_click_pause" -> {
                    actionHandler?.reportPlay(currentAweme)
                    it.prepareVideo(currentAweme, position ?: -1)
                }
                "general_search_try_click_play" -> {
                    actionHandler?.reportPause(currentAweme)
                    it.tryPlayVideo(currentAweme, position ?: -1, subPosition)
                }
            }
        }
    }

    override fun bindData(data: Aweme?, position: Int) {
        data?.let { aweme ->
            aweme.video?.playUrl = aweme.aid
            currentAweme = aweme
            this.position = position
            loadCover(aweme, aweme.video)
            publishFeedItemParams(aweme)
        }
    }

    private fun describeState(): String {
        return "aid: ${currentAweme?.aid};playingStatus:$playingStatus; pos: $position; subPosition: $subPosition"
    }

    /**
     * The WeakHandler routes gesture messages to handleMsg, and a double tap is forwarded to
     * onLongPressTouch; the layout is made non-clickable so taps go only through this listener.
     */
    private fun setupLongPressListener() {
        itemView.context?.let { context ->
            val longPressListener = GestureListenerFactory.createTouchListener(context, WeakHandler(this),
                object : GestureListenerFactory.GestureCallback {
                    override fun onTouchBegin(view: View?, event: MotionEvent?) {
                    }

                    override fun onDoubleTap(view: View?, event: MotionEvent?) {
                        onLongPressTouch(view, event)
                    }

                    override fun onSwipe(view: View?, event: MotionEvent?, direction: Int) {
                    }
                }
            )
            longPressLayout?.setTapListener(longPressListener)
            longPressLayout?.isClickable = false
        }
    }

    /**
     * 设置对应的VM数据
     */
    private fun syncVideoViewModel() {
        CardLogger.logDebug("SearchVideoPlayerViewHelper", "syncVideoViewModel ${describeState()}")
        // Order matters: currentPosition takes the old lastPosition before lastPosition gets this
        // position. Example: lastPosition 2 and position 5 give currentPosition 2 and lastPosition
        // 5. A null lastPosition returns before either is changed; a null position leaves
        // lastPosition as it was.
        playControlViewModel?.awemeLive?.value = currentAweme
        playControlViewModel?.currentPosition = playControlViewModel?.lastPosition ?: return
        playControlViewModel?.lastPosition = position ?: return
    }

    private fun tryPause() {
        // Avoids pausing and announcing a pause when this item is not playing.
        if (!isPlaying()) {
            return
        }
        CardLogger.logDebug("SearchVideoPlayerViewHelper", "tryPause pause ${describeState()}")
        playControlViewModel?.quickActionController?.pause()
        syncPauseStatus()
    }

    fun getPlayProgress(): Long {
        // With no aid the progress is 0. If the controller's current item is this one, its live
        // position is returned; otherwise the last stored progress for this aid, or 0 when none is
        // stored.
        val aid = currentAweme?.aid ?: return 0
        return if (currentAweme.matchesId(playControlViewModel?.awemeLive?.value?.aid)) {
            playControlViewModel?.quickActionController?.getCurrentPosition() ?: 0
        } else {
            sharedVideoStateVM?.videoShareEvents?.getBySourceId(aid)?.getPlayProcessDuration() ?: 0
        }
    }

    /**
     * Returns true only when the shared state belongs to this aid. Playback is resumed muted, the
     * placeholder cover is shown until the first frame, and the shared state is cleared so it is
     * used once.
     */
    private fun trySyncPlay(): Boolean {
        currentAweme?.also {
            if (!TeenSharedVideoStateVM.matchesAid(sharedVideoStateVM, it.aid)) {
                return false
            }
            CardLogger.logDebug("SearchVideoPlayerViewHelper", "tryPlay trySyncPlay ${describeState()}")
            syncVideoViewModel()
            playControlViewModel?.quickActionController?.also { quickActionController ->
                quickActionController.setMute(true)
                quickActionController.bindListenersAndHost(playerListener, frameLayoutProvider, null)
                quickActionController.setCurrentItem(it)
                quickActionController.resume()
            }
            // Show cover
            (coverView as? ImageView)?.setImageResource(R.drawable.general_search_video_place_holder)
            coverView?.setVisible()
            playingStatus = 2
            dataCenter?.put("general_search_on_try_play", null)
            sharedVideoStateVM?.clear()
            return true
        }
        return false
    }

    /**
     * Steps run in order: update shared events, return if already playing, resume if the
     * controller already holds this item, otherwise start a fresh play.
     */
    private fun tryPlay() {
        syncPlayControl()
        if (isPlaying()) {
            return
        }
        if (tryResume()) {
            return
        }
        // play
        currentAweme?.also {
            // The start point comes from the carried-over state when it matches this aid,
            // otherwise from this aid's stored progress. Example: stored progress 12000 ms starts
            // playback at 12000; nothing stored starts at 0.
            val start = if (TeenSharedVideoStateVM.matchesAid(sharedVideoStateVM, it.aid)) {
                sharedVideoStateVM?.shareInfo?.getPlayProcessDuration() ?: 0L
            } else {
                sharedVideoStateVM?.videoShareEvents?.getBySourceId(it.aid)?.getPlayProcessDuration() ?: 0L
            }
            CardLogger.logDebug("SearchVideoPlayerViewHelper", "tryPlay play ${describeState()} startTimeMs:$start")
            syncVideoViewModel()
            playControlViewModel?.quickActionController?.also { controller ->
                controller.bindListenersAndHost(playerListener, frameLayoutProvider, null)
                controller.play(it, start, "search_page")
                // Looping is enabled after play starts, so the card replays until it is paused.
                controller.setLoop(true)
            }
            playStarted = true
            playingStatus = 2
            dataCenter?.put("general_search_on_try_play", null)
            // Shared state is cleared after use, so a later play of another item does not match
            // it.
            sharedVideoStateVM?.clear()
        }
    }

    /**
     * 尝试继续播放
     */
    private fun tryResume(): Boolean {
        // Resumes only when the controller's play URL equals this aid, which bindData arranged;
        // with no item or no controller it returns false and tryPlay starts a fresh play.
        currentAweme?.also {
            playControlViewModel?.quickActionController?.let { handler ->
                val id = handler.getPlayUrl()
                if (id != it.aid) {
                    return false
                }
                if (!it.matchesId(id)) {
                    return false
                }
                // Listeners and render target are rebound first, because another card may have
                // bound them since this item last played.
                handler.bindListenersAndHost(playerListener, frameLayoutProvider, null)
                handler.setLoop(true)
                handler.setCurrentItem(it)
                handler.resume()
                CardLogger.logDebug("SearchVideoPlayerViewHelper", "tryPlay tryResume ${describeState()}")
                playingStatus = 2
                syncVideoViewModel()
                playStarted = true
                return true
            }
        }
        return false
    }

    override fun resolveInput(parentInput: Any): Aweme? {
        return AwemeExtractor.extractAweme(parentInput)
    }

    open fun onLongPressTouch(view: View?, event: MotionEvent?) {
    }

    override fun handleMsg(msg: Message?) {
        // A fragment that is not a KyBaseFragment counts as not visible, so no long press is
        // reported.
        val visibleToUser = (parentHolder?.fragment as? KyBaseFragment)?.isVisibleToUser ?: false
        // Message 0 from the gesture handler triggers onLongPressed only while the fragment is
        // visible.
        if (msg?.what == 0 && visibleToUser) {
            longPressLayout?.let {
                onLongPressed(it)
            }
        }
    }

    /**
     * Returns null when there is no fragment, and then publishFeedItemParams posts nothing.
     */
    private fun buildFeedItemParams(aweme: Aweme): FeedItemData? {
        val params = FeedItemData()
        params.aweme = aweme
        parentHolder?.fragment?.let { fragment ->
            params.fragment = fragment
            params.playerManager = playControlViewModel?.quickActionController
        } ?: return null
        return params
    }

    private fun publishFeedItemParams(aweme: Aweme) {
        buildFeedItemParams(aweme)?.also {
            dataCenter?.put("feed_item_params_data", it)
        }
    }

    private fun loadCover(aweme: Aweme, video: VideoModel2?) {
        coverView?.let { imageView ->
            val size = VideoLayoutSizer.getPlayerSize(aweme)
            // The cover is made visible and any pending hide is cancelled before a new image
            // loads.
            hideCover()
            val model = video?.displayCover
            // Without cover URLs the placeholder is set as the background instead of loading an
            // image.
            if (model.hasUrls()) {
                ImageLoaderKit.loadImage(imageView, model, "search_result_page_single_video_video_cover") {
                    it.placeholderRes = R.drawable.general_search_video_place_holder
                    it.errorHolderRes = R.drawable.general_search_video_place_holder
                    it.priority(IntValue.HIGH)
                    it.memoryCache(true)
                    it.override(size.first, size.second)
                }
            } else {
                imageView.setBackgroundResource(R.drawable.general_search_video_place_holder)
            }
        }
    }

    open fun onLongPressed(view: View) {
    }

    /**
     * Each callback returns early while the fragment is not visible to the user, so events while
     * hidden neither change playingStatus nor post; with no fragment they proceed.
     */
    private val playerListener = object : PlayerEventListener {
        override fun onStatus(vid: String?, renderInfo: RenderInfo?) {
            // 根据fragment是否可见判断是否处理播放事件
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            playingStatus = 2
            // The first rendered frame schedules the cover to be hidden 66 ms later.
            showCoverDelayed()
            dataCenter?.put("on_first_frame_render", vid)
        }

        override fun onRange(vid: String?, played: Long, total: Long) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            dataCenter?.put("on_play_progress_change", played)
        }

        override fun onFlag(vid: String?, isLoadMoreFinish: Boolean) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            dataCenter?.put("on_buffering", isLoadMoreFinish)
        }

        override fun onBuffer(vid: String?, buffPosition: Long, percent: Int) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            dataCenter?.put("on_buffer_progress", buffPosition)
        }

        override fun onInfo(vid: String?, playError: PlayError?) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            // A play error marks the item paused, so the next onScreen exposure tries to play it
            // again.
            playingStatus = 3
            dataCenter?.put("on_play_failed", playError)
        }

        override fun onPlay(vid: String?) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            playingStatus = 2
            dataCenter?.put("on_play_prepare", vid)
        }

        override fun onPause(vid: String?) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            playingStatus = 3
            dataCenter?.put("on_video_pause", vid)
        }

        override fun onFinish(vid: String?) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            dataCenter?.put("on_play_completed", vid)
        }

        override fun onStop(vid: String?) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            playingStatus = 2
            dataCenter?.put("on_playing", vid)
            networkCheckHelper?.playListener?.onStop(vid)
        }

        override fun onPrepare(vid: String?) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }
            playingStatus = 2
            // The cover is removed at once here, without the 66 ms delay used for the first frame.
            coverView?.setGone()
            dataCenter?.put("on_video_resume", vid)
            networkCheckHelper?.playListener?.onPrepare(vid)
        }

        override fun onFlagChanged(vid: String?, loop: Boolean) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }

            dataCenter?.put("on_seek_end", loop)
        }

        override fun onSpeedChanged(vid: String?, index: Int, speed: Float) {
            parentHolder?.fragment?.let {
                if (!it.isVisibleToUser) {
                    return
                }
            }

            dataCenter?.put("on_seek_start", speed)
        }
    }

    companion object {
        /**
         * Delay in milliseconds between the first rendered frame and hiding the cover.
         */
        const val COVER_HIDE_TIME = 66L
    }
}
