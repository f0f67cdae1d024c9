/*
 * Binds one Aweme video item to a feed page view and drives its playback, cover, layout adaptation
 * and tracking. bindData lays out the cover and player, shows either a frame handed over through
 * the shared video state or the item's cover image, and publishes a FeedItemData into the data
 * center for widgets. setPageSelected then either starts fresh playback through initWidgets or
 * resumes handed-over playback through resumePlaybackIfCurrent. The holder joins the event bus in
 * bindData and leaves it in onRecycle, so onFinishAdaptation only fires between those calls. Most
 * methods first call PatchProxy.proxy with changeRedirect and return early, with the proxy's
 * result where they return one, when it reports the call as supported.
 */
package com.bytedance.ultraman.common_feed.core

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.IntValue
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.VideoModel2
import com.bytedance.ultraman.common_feed.R
import com.bytedance.mivezo.common_feed.api.params.FeedParamsStub
import com.bytedance.mivezo.common_feed.feedwidget.TeenVideoPlayCtrlWidget
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.bytedance.mivezo.common_feed.util.AwemeHelper
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPicSceneTagViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.utils.LayoutUtils
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeenFeedViewHolder2(itemView: View, fragment: KyBaseFragment, private val feedAdaptationHelper: FeedAllScreenHelper) : TeenBaseFeedViewHolder2<Aweme>(itemView, fragment) {

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each view model is obtained from the fragment only on first use, through the getters at the
     * end of the class.
     */
    private val dataViewModelLazy = lazy { TeenFeedDataViewModel.obtain(fragment) }
    private val sharedStateLazy = lazy {
        TeenSharedVideoStateVM.fromFragment(fragment)
    }
    private val picSceneTagLazy = lazy { TeenFeedPicSceneTagViewModel.obtain(fragment) }

    /**
     * Set when setPageSelected runs while the fragment is not visible to the user, so playback was
     * not started; cleared on the next visible selection.
     */
    private var playPending = false

    /**
     * Registers this holder as the track model of the item view and mounts the play control widget
     * into full_layout_container once per holder.
     */
    init {
        setTrackModel(itemView, this)
        widgetManager?.load(R.id.full_layout_container, TeenVideoPlayCtrlWidget())
    }

    /**
     * Returns playPending, so callers can tell whether the last page selection deferred playback.
     */
    fun bindTouchListeners() = playPending

    /**
     * Unregisters from the event bus before base recycling, balancing the register call in
     * bindData.
     */
    override fun onRecycle() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2660).isSupported) {
            return
        }
        EventBusHelper.unregister(this)
        super.onRecycle()
    }

    override fun getContentView(): View {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2665)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as View
        } else getItemView()
    }

    /**
     * After base completion handling, pauses the controller and posts on_video_play_end to the
     * data center for widgets listening on that key.
     */
    override fun onVideoCompleted() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2658).isSupported) {
            return
        }
        super.onVideoCompleted()
        playControlViewModel?.quickActionController?.pause()
        dataCenter?.put("on_video_play_end", null)
    }

    /**
     * Continues playback handed over through the shared video state. Only when the share info's
     * source id equals this item's aid does it rebind the controller to this holder's listener and
     * frame host and resume rather than restart. Clearing the shared state afterwards means a
     * later selection of the same page will not resume again.
     */
    private fun resumePlaybackIfCurrent() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2664).isSupported) {
            return
        }
        val shareInfo = sharedStateViewModel?.shareInfo ?: return
        val aweme = item
        if (aweme != null) {
            if (shareInfo.getSourceId() != aweme.aid) {
                return
            }
            val controller = playControlViewModel?.quickActionController
            if (controller != null) {
                val playerListener = getPlayerListener()
                controller.bindListenersAndHost(playerListener, getFrameLayoutProvider(), null)
                controller.setCurrentAweme(aweme, TrackHelper.NodeRegistry.registerViewNode(getItemView()))
                controller.setCurrentItem(aweme)
                controller.resume()
            }
            dataCenter?.put("on_playing", null)
            sharedStateViewModel?.clear()
        }
    }

    /**
     * Starts playback of the current item: adds this holder's listener and host, registers the
     * item view as the tracking node and calls play. It does nothing when there is no item or
     * controller.
     */
    fun initWidgets() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2666).isSupported) {
            return
        }
        item?.let { aweme ->
            playControlViewModel?.quickActionController?.let { controller ->
                controller.addListenerAndHost(getPlayerListener(), getFrameLayoutProvider())
                controller.setCurrentAweme(aweme, TrackHelper.NodeRegistry.registerViewNode(getItemView()))
                controller.play(aweme)
            }
        }
    }

    /**
     * Runs on the main thread when a FeedParamsStub event arrives. It re-lays out the item, then,
     * if setPageSelected had switched play control on, turns the seek bar delegate off and clears
     * the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAdaptation(event: FeedParamsStub) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeRedirect, false, 2652).isSupported) {
            return
        }
        item?.let(this::bindAdaptation)
        if (isPlayControlEnabled) {
            updateSeekBarDelegate(false)
            isPlayControlEnabled = false
        }
    }

    /**
     * Shows the cover view and loads displayCover with the scene tag only when it has URLs; the
     * black background is set in both cases.
     */
    private fun bindCover(videoModel: VideoModel2?) {
        if (PatchProxy.proxy(arrayOf(videoModel), this, changeRedirect, false, 2659).isSupported) {
            return
        }
        coverImage.visibility = View.VISIBLE
        val displayUrlModel = videoModel?.displayCover
        if (AwemeHelper.hasUrls(displayUrlModel)) {
            ImageLoaderKit.loadImage(this.coverImage, displayUrlModel, picSceneTagViewModel?.sceneTag)
        }
        this.coverImage.setBackgroundResource(R.drawable.bg_black_10)
    }

    /**
     * Returns false when the shared state belongs to another aid or carries no share info, and
     * true otherwise, which makes bindData skip the normal cover. With a matching share info, the
     * current frame bitmap is shown if one is present.
     */
    private fun tryBindSharedBitmap(item: Aweme): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(item), this, changeRedirect, false, 2656)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val sharedStateViewModel = this.sharedStateViewModel

        return if (sharedStateViewModel != null && !TeenSharedVideoStateVM.matchesAid(sharedStateViewModel, item.aid)) {
            false
        } else {
            val shareInfo = this.sharedStateViewModel?.shareInfo
            if (shareInfo == null) {
                false
            } else {
                val curFrame = shareInfo.getCurFrame()
                if (curFrame != null) {
                    coverImage.setImageBitmap(curFrame)
                    coverImage.setVisible()
                }
                true
            }
        }
    }

    /**
     * Resets the helper, then sizes the player wrapper and cover from the video and its OCR
     * location. It places the four corner views from the adaptation manager's top and bottom
     * arrays.
     */
    private fun bindAdaptation(item: Aweme) {
        if (PatchProxy.proxy(arrayOf(item), this, changeRedirect, false, 2653).isSupported) {
            return
        }
        feedAdaptationHelper.reset()
        feedAdaptationHelper.layoutCovers(getItemView().context, item.video, playerWrapper, coverImage, item.ocrLocation)
        LayoutUtils.layoutByArray(AdaptationManager.getInstance().getTopCorners(), cornerTopLeft, cornerTopRight)
        LayoutUtils.layoutByArray(AdaptationManager.getInstance().getBottomCorners(), cornerBottomLeft, cornerBottomRight)
    }

    /**
     * putIfNull keeps values already set by the aweme params or the caller. enter_position is
     * one-based, so page 0 reports 1.
     */
    override fun fillTrackParams(params: TrackParams) {
        if (PatchProxy.proxy(arrayOf<Any>(params), this, changeRedirect, false, 2663).isSupported) {
            return
        }
        with(TrackReporter) { params.addAwemeTrackParams(item) }
        params.putIfNull("is_in_album", "false")
        params.putIfNull("enter_position", getPosition() + 1)
        params.putIfNull("event_module", "video_page")
        params.putIfNull("play_type", resolvePlayTriggerType())
    }

    override fun shouldAutoPlay(item: Aweme?): Boolean {
        return true
    }

    override fun setPageSelected(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeRedirect, false, 2655).isSupported) {
            return
        }
        super.setPageSelected(position)
        // Posts the selected position for widgets and reports the player show with 1 when an item
        // is bound and 0 otherwise, before the null check.
        dataCenter?.put("on_page_selected", position)
        VideoTracker.reportPlayerShow(getItemView(), 0, if (item != null) 1 else 0)
        val aweme = item ?: return
        // An invisible fragment defers playback: the flag is set and nothing else runs, including
        // the time limit check below.
        if (!getFragment().isVisibleToUser) {
            playPending = true
            return
        }
        playPending = false
        val viewModel = sharedStateViewModel
        // Shared state for a different aid means this page starts fresh via initWidgets. The seek
        // bar hand-off then applies only to the page at scrollOffset when the fragment argument
        // use_out_model is true, or to page 0 otherwise, and only while visibleToUser is true. For
        // example, with use_out_model false and visibleToUser true, selecting position 0 turns the
        // delegate off, clears visibleToUser so this happens once, and sets isPlayControlEnabled,
        // which onFinishAdaptation later resets.
        if (viewModel != null && !TeenSharedVideoStateVM.matchesAid(viewModel, aweme.aid)) {
            initWidgets()
            if (getFragment().arguments?.getBoolean("use_out_model") == true) {
                if (position == playControlViewModel?.scrollOffset && playControlViewModel?.visibleToUser == true) {
                    updateSeekBarDelegate(false)
                    playControlViewModel?.visibleToUser = false
                    isPlayControlEnabled = true
                }
            } else if (position == 0) {
                if (playControlViewModel?.visibleToUser == true) {
                    updateSeekBarDelegate(false)
                    playControlViewModel?.visibleToUser = false
                    isPlayControlEnabled = true
                }
            }
        } else {
            // Otherwise, handed-over playback is resumed if its source id matches. hasMore is set
            // to true, which stops sendMobEvent from reporting a first load.
            resumePlaybackIfCurrent()
            if (position == playControlViewModel?.scrollOffset && playControlViewModel?.visibleToUser == true) {
                updateSeekBarDelegate(false)
                playControlViewModel?.visibleToUser = false
                isPlayControlEnabled = true
            }
            playControlViewModel?.hasMore = true
        }
        // Asks the time limit service whether to lock only when the first flag setting is true.
        if (SettingsState.firstFlag.value == true) {
            TimeLimitServiceProxy.handleShouldLock()
        }
    }

    /**
     * Base binding runs first; likeLayout stays hidden unless an item is present.
     */
    override fun bindData(item: Aweme?, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(item, position), this, changeRedirect, false, 2662).isSupported) {
            return
        }
        super.bindData(item, position)
        EventBusHelper.register(this)
        likeLayout.visibility = View.GONE
        item?.let { awe ->
            awe.video?.playUrl = awe.aid
            bindAdaptation(awe)
            // A matching hand-over frame replaces the cover load.
            if (!tryBindSharedBitmap(awe)) {
                bindCover(awe.video)
            }
            // Publishes the item, fragment and player controller under feed_item_params_data so
            // widgets can read them from the data center.
            FeedItemData().apply {
                aweme = awe
                fragment = getFragment()
                playerManager = playControlViewModel?.quickActionController
                dataCenter?.put("feed_item_params_data", this)
            }
            likeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Reports the first-load time once: it acts only while hasMore is false, then sets it to true
     * so later calls skip. lastItemId is used as a millisecond timestamp: with lastItemId 1000 and
     * a current time of 1500, the reported duration is 500. The default of -1 skips the report.
     */
    override fun sendMobEvent(status: String, firstFrame: Int?, surfaceInfo: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(status, firstFrame, surfaceInfo), this, changeRedirect, false, 2657).isSupported) {
            return
        }
        val lastItemId = dataViewModel?.lastItemId ?: -1L

        val playControl = playControlViewModel
        if (playControl != null && !playControl.hasMore) {
            playControlViewModel?.hasMore = true
            if (lastItemId != -1L) {
                VideoTracker.reportFirstLoad(status, System.currentTimeMillis() - lastItemId, firstFrame, surfaceInfo, false, item != null)
            }
        }
    }

    /**
     * Used as play_type in fillTrackParams.
     */
    override fun resolvePlayTriggerType(): String {
        return "manual"
    }

    override fun getTitleMaxLines(): Int {
        return 4
    }

    /**
     * Each getter lets PatchProxy supply the view model when supported and otherwise forces the
     * matching lazy; a proxy result may be null, hence the nullable type.
     */
    private val dataViewModel: TeenFeedDataViewModel?
        get() {
            val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeRedirect, false, 2667)
            return (if (patchProxyResult.isSupported) patchProxyResult.result else dataViewModelLazy.value) as TeenFeedDataViewModel?
        }

    private val sharedStateViewModel: TeenSharedVideoStateVM?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2661)
            return (if (patchProxyResult.isSupported) patchProxyResult.result else sharedStateLazy.value) as TeenSharedVideoStateVM?
        }

    private val picSceneTagViewModel: TeenFeedPicSceneTagViewModel?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeRedirect, false, 2654)
            return (if (patchProxyResult.isSupported) patchProxyResult.result else picSceneTagLazy.value) as TeenFeedPicSceneTagViewModel?
        }
}
