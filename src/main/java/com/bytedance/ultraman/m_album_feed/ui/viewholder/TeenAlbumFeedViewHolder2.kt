/*
 * Shows one album card in a vertical feed and controls its cover, widgets, empty state, tracking
 * and playback. bindData prepares the views for a card, and setPageSelected runs when the card
 * becomes the current page. On selection it updates guide counters, publishes values to the
 * play-control view model and dataCenter, and then starts the quick-action player. The holder
 * joins the EventBus in bindData and leaves it in onRecycle, so onFinishAdaptation can lay the
 * cover out again after adaptation ends. The statsReported flag is cleared in onAttach so the
 * player-show event is reported once per attach.
 */
package com.bytedance.ultraman.m_album_feed.ui.viewholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.lighten.core.Priority
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.common_feed.api.params.FeedParamsStub
import com.bytedance.ultraman.common_feed.core.TeenBaseFeedViewHolder2
import com.bytedance.mivezo.common_feed.feedwidget.TeenVideoPlayCtrlWidget
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.event.AlbumAwemeInvisibleEvent
import com.bytedance.mivezo.m_album_feed.player.AlbumVideoPlayListener
import com.bytedance.mivezo.m_album_feed.ui.widget.TeenAlbumTopInfoWidget2
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedGuideControlViewModel
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.setReferrerTrackNode
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.utils.ViewMarginUtils
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.aweme.utils.StatusBarUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The FeedAllScreenHelper passed in is the one that lays out the cover and player wrapper for each
 * bound aweme.
 */
class TeenAlbumFeedViewHolder2(private val itemView: View, private val fragment: KyBaseFragment, feedAdaptationHelper: FeedAllScreenHelper) :
    TeenBaseFeedViewHolder2<AlbumCard>(itemView, fragment) {

    companion object {
        private const val TAG = "TeenAlbumFeedViewHolder"
        private const val TAG_COVER = "video_page_video_cover"
    }

    /**
     * These three view models come from the fragment on first use, and every use goes through a
     * safe call, so a step is skipped when a model is absent.
     */
    private val guideControlModel by lazy { TeenAlbumFeedGuideControlViewModel.obtain(fragment) }

    private val dataModel by lazy { TeenAlbumFeedDataViewModel.obtain(fragment) }

    private val refreshActionModel by lazy { TeenFeedRefreshActionViewModel.obtain(fragment) }

    private val widgetsContainer: ConstraintLayout = itemView.findViewById(R.id.widgets_container_2)
    private val statusView: DmtStatusView = itemView.findViewById(R.id.dmt_status_view)

    private val adaptationHelper = feedAdaptationHelper

    /**
     * Set by the first setPageSelected after an attach, so VideoTracker.reportPlayerShow fires at
     * most once until onAttach clears it.
     */
    private var statsReported = false

    /**
     * The two widgets load into their containers first, then bottom spacing and the status view
     * are set up, and finally the item view is tagged as this holder's track model.
     */
    init {
        widgetManager?.load(R.id.widget_top_info_container, TeenAlbumTopInfoWidget2())
        widgetManager?.load(R.id.album_play_ctrl_container, TeenVideoPlayCtrlWidget(true))

        applyBottomSpacing()
        setupStatusView()
        itemView.setTrackModel(this)
    }

    override fun getContentView(): View? {
        return itemView
    }

    override fun onAttach() {
        super.onAttach()
        statsReported = false
    }

    /**
     * Cards with albumAwemeStatus 2 get the empty status view in place of widgets and corners, and
     * an AlbumAwemeInvisibleEvent is posted for them. All other cards get the normal layout.
     */
    override fun bindData(item: AlbumCard?, position: Int) {
        super.bindData(item, position)
        // Registration happens on every bind and is undone only in onRecycle.
        EventBusHelper.register(this)
        if (item != null && item.albumAwemeStatus == 2) {
            EventBusHelper.post(AlbumAwemeInvisibleEvent(item))
            widgetsContainer.visibility = View.GONE
            listOf(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight).forEach {
                it.visibility = View.GONE
            }
            statusView.showEmpty()
            // For a hidden card whose albumStatus is 1, the cached entry time of the current album
            // is reset, but only when the data model has an albumId.
            if (item.albumStatus == 1) {
                dataModel?.albumId?.let { AlbumDetailCache.resetEntryTime(it) }
            }
        } else {
            widgetsContainer.visibility = View.VISIBLE
            listOf(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight).forEach {
                it.visibility = View.VISIBLE
            }
            statusView.visibility = View.GONE
            coverImage.setBackgroundResource(R.drawable.color_000000)
            // With no aweme, the cover is filled with the plain black drawable and the like layout
            // stays hidden.
            if (item?.aweme == null) {
                ImageLoaderKit.loadDrawableRes(
                    coverImage, R.drawable.color_000000, TAG_COVER
                )
                likeLayout.visibility = View.GONE
            }
            // A FeedItemData is stored even when there is no aweme. In that case it carries only
            // the fragment, with no aweme or player manager.
            val params = FeedItemData()
            item?.aweme?.let { aweme ->
                aweme.video?.setPlayUrl(aweme.aid)
                bindAwemeWidgets(aweme)
                loadCover(aweme)
                coverImage.visibility = View.VISIBLE
                params.aweme = aweme
                params.playerManager = playControlViewModel?.quickActionController
                likeLayout.visibility = View.VISIBLE
            }
            params.fragment = fragment
            dataCenter?.put("feed_item_params_data", params)
        }
    }

    override fun onRecycle() {
        EventBusHelper.unregister(this)
        super.onRecycle()
    }

    /**
     * Reads the adapted bottom space height and passes it to applyBottomMargin for each of the
     * three views. Views whose layout params are not MarginLayoutParams are skipped.
     */
    private fun applyBottomSpacing() {
        val bottomSpaceHeight = AdaptationManager.getBottomSpaceHeight()
        Logger.d(TAG, "after Adaptation bottomSpaceHeight=$bottomSpaceHeight")

        val seekBarBlock: View = itemView.findViewById(R.id.corner_top)
        val titleWidget: View = itemView.findViewById(R.id.corner_bottom)
        val moreBlock: View = itemView.findViewById(R.id.iv_album_bottom_shadow)

        (seekBarBlock.layoutParams as? MarginLayoutParams)?.let {
            applyBottomMargin(it, bottomSpaceHeight)
        }
        (titleWidget.layoutParams as? MarginLayoutParams)?.let {
            applyBottomMargin(it, bottomSpaceHeight)
        }
        (moreBlock.layoutParams as? MarginLayoutParams)?.let {
            applyBottomMargin(it, bottomSpaceHeight)
        }
    }

    private fun applyBottomMargin(layoutParams: MarginLayoutParams, spaceHeight: Int) {
        // Margins are left as laid out.
    }

    /**
     * Moves progress to the next section card when playback ends, unless the player still reports
     * playing. Example: with 5 cached cards and statusLive at 2, dragOffset and progressLive
     * become 3. nextIndex also becomes 3, but only if card 3 has sectionType 3, 4 or 99. At
     * position 4, the last one, "on_video_play_end" is posted. With no cached list the size is 0,
     * so neither branch runs.
     */
    override fun onVideoCompleted() {
        val pvm = playControlViewModel
        if (pvm != null && pvm.playing) return
        // A missing data model falls back to an empty album id for the cache lookup.
        val current = dataModel?.albumId ?: ""
        val currentList = AlbumDetailCache.getSectionCards(current)
        val size = currentList?.size ?: 0
        val curPos = pvm?.statusLive?.value ?: 0
        if (curPos < size - 1) {
            val sectionType = currentList?.get(curPos + 1)?.section?.sectionType
            if (sectionType == 3 || sectionType == 4 || currentList?.get(curPos + 1)?.section?.sectionType == 99) {
                pvm?.nextIndex = curPos + 1
            }
            pvm?.dragOffset = curPos + 1
            pvm?.progressLive?.value = curPos + 1
        } else if (curPos == size - 1) {
            dataCenter?.let {
                it.put("on_video_play_end", null)
            }
        }
    }

    /**
     * The cover is requested resized and with high priority.
     */
    private fun loadCover(aweme: Aweme) {
        ImageLoaderKit.loadImage(coverImage, aweme.video?.displayCover, TAG_COVER) {
            it.needResize = true
            it.priority = Priority.HIGH
        }
    }

    /**
     * The adaptation helper is reset before covers are laid out from the video and its
     * ocrLocation. The shadows are then shown, and the corner margins come from AdaptationManager.
     */
    private fun bindAwemeWidgets(aweme: Aweme) {
        this.adaptationHelper.reset()
        this.adaptationHelper.layoutCovers(
            itemView.context,
            aweme.video,
            playerWrapper,
            coverImage,
            aweme.ocrLocation
        )
        showBlocks()
        ViewMarginUtils.applyMargins(AdaptationManager.getInstance().topCornerMargins, cornerTopLeft, cornerTopRight)
        ViewMarginUtils.applyMargins(AdaptationManager.getInstance().bottomCornerMargins, cornerBottomLeft, cornerBottomRight)
    }

    private fun showBlocks() {
        itemView.findViewById<View>(R.id.feed_item_top_shadow).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.feed_item_bottom_shadow).visibility = View.VISIBLE
    }

    /**
     * Runs on the main thread. It lays out the current aweme again and reapplies bottom spacing.
     * If setPageSelected set isPlayControlEnabled, it refreshes the seek bar one more time and
     * clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAdaptation(event: FeedParamsStub) {
        item?.aweme?.let { bindAwemeWidgets(it) }
        applyBottomSpacing()
        if (isPlayControlEnabled) {
            updateSeekBarDelegate(true)
            isPlayControlEnabled = false
        }
    }

    /**
     * putIfNull keeps any value already in params. enter_position is one-based, so adapter
     * position 0 is reported as 1.
     */
    override fun fillTrackParams(params: TrackParams) {
        val itemValue = item
        TrackReporter.run { params.addAwemeTrackParams(itemValue?.aweme) }
        params.putIfNull("is_in_album", "true")
        params.putIfNull("enter_position", getPosition() + 1)
        params.putIfNull("event_module", "video_page")
        params.putIfNull("section_id", itemValue?.section?.sectionId)
        params.putIfNull("play_type", resolvePlayTriggerType())
    }

    /**
     * Only cards whose section has sectionType 2 auto-play. A null card or section does not.
     */
    override fun shouldAutoPlay(item: AlbumCard?): Boolean {
        return item?.section?.sectionType == 2
    }

    override fun setPageSelected(curStepIndex: Int) {
        super.setPageSelected(curStepIndex)
        // Guide steps are not counted when step 0 is selected while anchorStart is set and
        // anchorEnd is still -1.
        if (!(curStepIndex == 0 && guideControlModel?.anchorStart != -1 && guideControlModel?.anchorEnd == -1)) {
            // stepIndex grows only when the selected step differs from lastStep, so selecting the
            // same step again does not count.
            if (guideControlModel?.lastStep != curStepIndex) {
                guideControlModel?.let { guideModel ->
                    guideModel.stepIndex++
                    if (guideModel.stepIndex == 2) {
                        (fragment as? FeedComponentHost)?.feedItemMap?.let { itemMap ->
                            var noneActive = true
                            for (entry in itemMap.entries) {
                                if (entry.value.isPlaying()) {
                                    noneActive = false
                                }
                            }
                            if (noneActive) {
                                itemMap["teen_album_challenge"]?.pausePlayer()
                            }
                        }
                    }
                }
                guideControlModel?.lastStep = curStepIndex
            }
        }

        // Every selection sets mute to true and the label to the card's chapter name, or to an
        // empty string when there is none.
        playControlViewModel?.muteLive?.value = true

        val item = item
        playControlViewModel?.labelLive?.value = item?.chapterName ?: ""
        val hasAweme = item?.aweme != null
        if (!statsReported) {
            statsReported = true
            // The second argument is 1, and the third is 1 only when the card has an aweme.
            VideoTracker.reportPlayerShow(itemView, 1, if (hasAweme) 1 else 0)
        }

        when {
            // When albumStatus is 2, playback stops and refreshType is set to -3 before any
            // binding, and the method returns.
            item?.albumStatus == 2 -> {
                playControlViewModel?.quickActionController?.stop()
                refreshActionModel?.refreshType?.value = -3
                return
            }
            // When albumAwemeStatus is 2, the card is hidden as in bindData. The guide flag is
            // cleared, pager scrolling is disabled and playback stops.
            item?.albumAwemeStatus == 2 -> {
                widgetsContainer.visibility = View.GONE
                listOf(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight).forEach {
                    it.visibility = View.GONE
                }
                statusView.showEmpty()
                if (guideControlModel?.guideShown == true) guideControlModel?.guideShown = false
                val host = fragment.activity as? FeedPagerHost
                host?.pager?.scrollEnabled = false
                playControlViewModel?.quickActionController?.stop()
                return
            }
            else -> {
                widgetsContainer.visibility = View.VISIBLE
                listOf(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight).forEach {
                    it.visibility = View.VISIBLE
                }
                statusView.visibility = View.GONE
            }
        }

        // "on_page_selected" is published before the aweme check, so it is sent even for cards
        // without an aweme.
        this.dataCenter?.put("on_page_selected", curStepIndex)

        // A card with no aweme stops the player and ends selection here.
        val aweme = item?.aweme ?: run {
            playControlViewModel?.quickActionController?.stop()
            return
        }

        dataCenter?.put("bind_map", null)

        applyBottomSpacing()

        // The scroll-switch payload is set only while the fragment is visible to the user.
        fragment.takeIf { it.isVisibleToUser }?.activity?.let {
            ScrollSwitchViewModel.getInstance(it).setPayload(aweme)
        }
        // The host fragment's arguments are replaced with a new Bundle that holds only the
        // referrer track node of this item view.
        val host = fragment.activity as? FeedPagerHost
        host?.fragment?.let {
            val args = Bundle()
            args.setReferrerTrackNode(itemView)
            it.arguments = args
        }
        // The timestamp is read before the branches below reset timestampLive to 0, so play()
        // receives the value it had on entry.
        val timeOnly = playControlViewModel?.timestampLive?.value ?: 0L

        // Covers step 0 when there is no anchor and the step equal to anchorStart. If
        // visibleToUser is set, the seek bar is refreshed, that flag is cleared and
        // isPlayControlEnabled is set for onFinishAdaptation.
        if (curStepIndex == 0 && guideControlModel?.anchorStart == -1) {
            playControlViewModel?.timestampLive?.value = 0L
            if (playControlViewModel?.visibleToUser == true) {
                updateSeekBarDelegate(true)
                playControlViewModel?.visibleToUser = false
                isPlayControlEnabled = true
            }
        } else if (curStepIndex == guideControlModel?.anchorStart) {
            playControlViewModel?.timestampLive?.value = 0L
            if (playControlViewModel?.visibleToUser == true) {
                updateSeekBarDelegate(true)
                playControlViewModel?.visibleToUser = false
                isPlayControlEnabled = true
            }
        }
        // A shown guide causes "on_resume_from_recorded" to be posted once, and then the guide
        // flag is cleared.
        if (guideControlModel?.guideShown == true) {
            this.dataCenter?.put("on_resume_from_recorded", null)
            guideControlModel?.guideShown = false
        }
        // The same registered node goes to trackEventLive and to setCurrentAweme, so tracking and
        // playback refer to one node.
        val nodeValue = TrackHelper.NodeRegistry.registerViewNode(itemView)
        playControlViewModel?.trackEventLive?.value = nodeValue
        // Listeners and the album listener are attached before the aweme is set and play is
        // called.
        playControlViewModel?.quickActionController?.let { controller ->
            controller.addListenerAndHost(getPlayerListener(), getFrameLayoutProvider())
            controller.bindAlbumListener(AlbumVideoPlayListener(fragment))
            controller.setCurrentAweme(aweme, nodeValue)
            controller.play(aweme, timeOnly)
        }
    }

    /**
     * Reports first-load time only while hasMore is false, and then sets hasMore to true. A
     * lastLoadTime of -1, which is also used when the data model is absent, skips the report but
     * still sets the flag. Example: lastLoadTime 1000 and a current time of 1450 report 450.
     */
    override fun sendMobEvent(status: String, position: Int?, percent: String?) {
        val artificialCost = (dataModel?.lastLoadTime ?: -1L)
        if (playControlViewModel?.hasMore == false) {
            playControlViewModel?.hasMore = true
            if (artificialCost != -1L) {
                val tp = System.currentTimeMillis() - artificialCost
                val item = item
                VideoTracker.reportFirstLoad(
                    status,
                    tp,
                    position,
                    percent,
                    true, item?.aweme != null
                )
            }
        }
    }

    private fun setupStatusView() {
        val lp = statusView.layoutParams
        if (lp is MarginLayoutParams) {
            // The top margin is the album-change offset plus the album-change height plus the
            // status bar height, which places the empty view below that header.
            lp.topMargin = getDimenPixelSize(R.dimen.h_album_change_top_margin_offset) +
                getDimenPixelSize(R.dimen.h_album_change_height) + StatusBarUtils.getStatusBarHeight()
        }
        val pagerStatusView = statusView
        val preset = DialogPresets.iconTextCheckedPreset()
        // The empty view's button finishes the hosting activity.
        val eventBtn = KyStatusViewFactory.createView(preset, pagerStatusView.context) {
            btnClickBlock = {
                fragment.activity?.finish()
            }
        }
        KyStatusViewFactory.applyBuilder(
            KyStatusViewFactory.createBuilder(pagerStatusView.context).setEmptyView(eventBtn),
            pagerStatusView
        )
        pagerStatusView.setColorMode(1)
        // The status view's height is 52dp converted to pixels.
        pagerStatusView.setUseScreenHeight(
            UIUtils.dip2Px(
                pagerStatusView.context, 52F
            ).toInt()
        )
        pagerStatusView.setForceDarkTheme(true)
    }
}
