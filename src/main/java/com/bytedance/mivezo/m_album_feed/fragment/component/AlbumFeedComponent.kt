/*
 * Drives an album feed page inside a pager: it tracks which card is selected, hands the current
 * video and section state to a shared play-control model, and fetches video details for nearby
 * cards in blocks of five. On page change it reports tracking events, switches the album when the
 * user steps across an album boundary, updates guide visibility and moves the current holder, then
 * asks the data model for missing aweme details. A result observer set up in onLazyInit rebinds
 * the matching visible holders once those details arrive. onReady fills the play list from the
 * album cache when the cache has valid data. onDestroyView removes the pager listener and releases
 * the player and the tail page state.
 */
package com.bytedance.mivezo.m_album_feed.fragment.component

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.bytedance.mivezo.common_feed.api.AlbumAwemeInfo
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.mivezo.common_feed.core.TeenBaseFeedViewHolder2
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.ultraman.common_feed.fragment.component.FeedPanelComponent
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.audio.AlbumGuideStore
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.ui.viewmodel.TeenAlbumChallengeVM
import com.bytedance.mivezo.m_album_feed.ui.viewmodel.TeenAlbumTailPageVM
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedGuideControlViewModel
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.track.TrackHelper

class AlbumFeedComponent : FeedPanelComponent<AlbumCard>() {

    companion object

    /**
     * Kept so onDestroyView can remove the same listener instance that onViewPrepared added to the
     * activity's pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * 引导控制数据
     */
    private val guideControlViewModel = lazy {
        this.hostFragment?.let {
            TeenAlbumFeedGuideControlViewModel.obtain(it)
        }
    }

    /**
     * 数据
     */
    private val dataViewModel = lazy {
        this.hostFragment?.let {
            TeenAlbumFeedDataViewModel.obtain(it)
        }
    }

    /**
     * 挑战 - 数据
     */
    private val challengeViewModel = lazy {
        this.hostFragment?.let {
            TeenAlbumChallengeVM.obtain(it)
        }
    }

    /**
     * 首尾页 - 数据
     */
    private val tailPageViewModel = lazy {
        this.hostFragment?.let {
            TeenAlbumTailPageVM.obtain(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaches the visible holder when the component stops. The holder is found again on the
        // next show, not kept here.
        findCurrentHolder()?.onDetach()
    }

    override fun onDestroyView() {
        // The listener is removed before super.onDestroyView, while the activity pager can still
        // be reached through fragment.
        pageChangeListener?.let { listener ->
            (fragment?.activity as? FeedPagerHost)?.pager?.removeOnPageChangeListener(listener)
        }
        pageChangeListener = null
        super.onDestroyView()
        (findCurrentHolder()?.item)?.section?.awemeId?.let {
            playControlViewModel
                ?.quickActionController
                ?.run {
                    reportPlayDuration(it)
                    onSourceCancel(it)
                }
        }
        playControlViewModel?.quickActionController?.releasePlayer()
        tailPageViewModel.value?.tailPageState?.release()
    }

    override fun onShow() {
        findCurrentHolder()?.handleOnShow()
        // Playback resumes only for section type 2. Other section types restore only the holder
        // through handleOnShow.
        findCurrentHolder()?.item?.section?.sectionType?.let {
            if (it == 2) {
                playControlViewModel?.quickActionController?.resume()
            }
        }
        // onShow sets this flag to true and onHide sets it back to false, so it mirrors whether
        // this page is visible.
        SettingsState.thirdValue = true
    }

    override fun onHide() {
        findCurrentHolder()?.handleOnHide()
        playControlViewModel?.quickActionController?.pause()
        SettingsState.thirdValue = false
        // The lock check runs only on hide and only while thirdFlag holds true.
        if (SettingsState.thirdFlag.value == true) {
            TimeLimitServiceProxy.handleShouldLock()
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // Both observers are bound to the fragment's lifecycle, so they stop delivering when that
        // owner is destroyed.
        fragment?.let { owner ->
            dataViewModel.value?.awemeInfoLive?.observe(owner, Observer<List<AlbumAwemeInfo>?> { list ->
                getViewPager()?.let { viewPager ->
                    for (index in viewPager.childCount - 1 downTo 0) {
                        // Pager children are scanned from last to first. A child without a holder
                        // tag gives null and is skipped by the check below.
                        val holder = viewPager.getChildAt(index).getTag(R.id.tag_teen_feed_view_holder) as? FeedItemHolder<AlbumCard>
                        // Each visible holder is compared with every entry in the list. If the
                        // same aweme id appears twice in the list, the holder is rebound twice.
                        list?.forEach {
                            if (holder != null && it?.awemeId == holder.item?.section?.awemeId) {
                                val position = holder.getPosition()
                                // The holder is rebound from the adapter's current item, not from
                                // the list entry, so the freshly fetched aweme on the card is
                                // used.
                                holder.bindData(getAdapter()?.getItem(position), position)
                                if (isHolderActive(viewPager.currentItem, holder)) {
                                    // isRefreshed is set by the pageState observer below. When it
                                    // is set, the first matching active holder only clears it and
                                    // hides its cover. Otherwise the page is reselected and its
                                    // aweme is published to the play control.
                                    if (refreshActionViewModel?.isRefreshed == true) {
                                        // 重置状态
                                        refreshActionViewModel?.isRefreshed = false
                                        // 隐藏封面
                                        holder.getContentView()?.findViewById<ImageView>(R.id.feed_base_item_cover)?.visibility = View.GONE
                                    } else {
                                        // 设置展示
                                        holder.setPageSelected(viewPager.currentItem)
                                        // Publishing the aweme here lets the play control pick up
                                        // a video that arrived after the page was already
                                        // selected.
                                        playControlViewModel?.awemeLive?.value = holder.item?.aweme
                                    }
                                }
                            }
                        }
                    }
                }
            })
            // The window covers the current block of five and the next block. For example, page 7
            // gives positions 5 to 14, and page 3 gives 0 to 9.
            refreshActionViewModel?.pageState?.observe(owner, Observer {
                val map = mutableMapOf<String, AlbumAwemeId>()
                collectAwemeIds(
                    5 * (it / 5),
                    5 * (it / 5 + 1) + 4,
                    map
                )
                map.values.toList().apply {
                    if (isEmpty()) {
                        // If no card in the window lacks details, no request is made and the
                        // refresh flag stays unchanged.
                        return@Observer
                    }
                    // Assigning awemeIds hands the grouped request to the data model. The fetched
                    // results come back through awemeInfoLive above.
                    dataViewModel.value?.awemeIds = this.toMutableList()
                    refreshActionViewModel?.showTeenDialog?.value = true
                    // 标记为需要刷新
                    refreshActionViewModel?.isRefreshed = true
                }
            })
        }

        // These values set the scene name and tag used for picture loading on this page.
        picSceneTagViewModel?.apply {
            this.sceneName = "video_page_avatar"
            this.sceneTag = "video_page_video_cover"
        }
    }

    override fun onReady() {
        val albumId = dataViewModel.value?.albumId
        // Without an album id neither the cache nor the tail page is touched.
        if (albumId.isNullOrEmpty()) {
            return
        }
        // 初始化首尾页
        fragment?.context?.apply {
            tailPageViewModel.value?.tailPageState?.prepare(this)
        }
        // 查看是否有数据缓存
        val evictRet = AlbumDetailCache.evictIfExpired(albumId)
        // 直接走缓存
        if (evictRet) {
            refreshActionViewModel?.showEmpty?.value = false
            refreshActionViewModel?.showRefreshTip?.value = false
            if (!AlbumDetailCache.containsAnyAlbum(albumId)) {
                // The three refresh types are: -1 when the cache holds no album, -3 when it has no
                // published album, and 0 otherwise.
                refreshActionViewModel?.refreshType?.value = -1
            } else {
                // 补充缓存
                AlbumDetailCache.postFinishedAlbums(albumId)
                // 查看是否有可播的section
                if (!AlbumDetailCache.hasPublishedAlbum(albumId)) {
                    refreshActionViewModel?.refreshType?.value = -3
                } else {
                    refreshActionViewModel?.refreshType?.value = 0
                }
            }
            // Preload-hit reporting uses 1,0 on the cached path and 1,1 on the uncached path.
            VideoTracker.reportPreloadHit(hostFragment, 1, 0)
            // 构建播放列表
            AlbumDetailCache.buildPlayerItems(albumId)?.let {
                playControlViewModel?.quickActionController?.setPlayList(albumId, it)
            }
        } else {
            VideoTracker.reportPreloadHit(hostFragment, 1, 1)
            // On a cache miss, both parts of the scroll state are set to true.
            refreshActionViewModel?.scrollState?.value = Pair(true, true)
        }
    }

    override fun onViewPrepared(view: View) {
        super.onViewPrepared(view)
        (fragment?.activity as? FeedPagerHost)?.pager?.apply {
            // Only onPageSelected has a body. It releases the feed item stored under
            // "teen_album_challenge" each time another page is selected.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    (fragment as? FeedComponentHost)?.run {
                        this.feedItemMap
                            ?.get("teen_album_challenge")
                            ?.release()
                    }
                }
            }.also { pageChangeListener = it })
        }
    }

    @SuppressLint("CheckResult")
    private fun syncSectionState(oldAlbumId: String?) {
        // The state is saved under the old album id, but the section count is read from the
        // current albumId. The title comes from titleLive, or an empty string when it is null.
        oldAlbumId?.apply {
            val albumId = dataViewModel.value?.albumId
            if (albumId != null) {
                // section构建完成则存储最新状态
                val sections = AlbumDetailCache.getSectionCards(albumId)
                // Elvis binds tighter than the comparison, so this checks (status or -1) <
                // sections.size. For example, with 6 sections, status 5 saves and status 6 does
                // not.
                if (!sections.isNullOrEmpty() && playControlViewModel?.statusLive?.value ?: -1 < sections.size) {
                    AlbumDetailCache.updateLatestSection(
                        this,
                        playControlViewModel?.titleLive?.value ?: ""
                    )
                }
            }
        }
    }

    override fun onPageChanged(position: Int) {
        val currentAlbumCard = getAdapter()?.getItem(position)
        // lastPosition falls back to -2 when the play control is missing. In that case the step
        // checks below, such as position - lastPosition == 1, do not match for any real page.
        val lastPosition = playControlViewModel?.lastPosition ?: -2
        val oldAlbumCard = getAdapter()?.getItem(lastPosition)

        // Section type 99 gets the end background on both the footer and the panel. Every other
        // type gets the share-panel background.
        if (currentAlbumCard?.section?.sectionType == 99) {
            getFooterView()?.background = getDrawableById(R.drawable.m_album_feed_shape_bg_end)
            getPanelView()?.background = getDrawableById(R.drawable.m_album_feed_shape_bg_end)
        } else {
            getFooterView()?.background = getDrawableById(R.drawable.m_album_feed_fragment_share_panel_bg)
            getPanelView()?.background = getDrawableById(R.drawable.m_album_feed_fragment_share_panel_bg)
        }

        // Reaching prevIndex counts as a click entry: the seek bar delegate is updated, prevIndex
        // is reset to -1 so it applies once, and the entry is tracked as "click_in".
        if (position == playControlViewModel?.prevIndex) {
            (findCurrentHolder() as? TeenBaseFeedViewHolder2)?.updateSeekBarDelegate(true)
            playControlViewModel?.prevIndex = -1
            if (currentAlbumCard?.section?.sectionType == 3) {
                findCurrentHolder()?.getContentView()?.let {
                    TrackHelper.NodeRegistry.registerViewNode(it).run {
                        this.trackParams.put("enter_method", "click_in")
                        // The enter method is also stored on the content view under a view tag, so
                        // later tracking on that view can read it.
                        it.setTag(R.id.iv_cmt_icon, "click_in")
                        TrackReporter.trackNodeHeader(this, listOf("section_id", "enter_method"))
                    }
                }
            }
            if (currentAlbumCard?.section?.sectionType == 4) {
                findCurrentHolder()?.getContentView()?.let {
                    TrackHelper.NodeRegistry.registerViewNode(it).run {
                        this.trackParams.put("enter_method", "click_in")
                        it.setTag(R.id.tv_next_name, "click_in")
                        TrackReporter.trackNodeDetail(this, listOf("section_id", "enter_method"))
                    }
                }
            }
        } else {
            val oldHolder = findHolderAt(lastPosition)
            oldHolder?.getContentView()?.let {
                // Leaving a type 2 card reports a click on a step back by one and an impression on
                // a step forward by one. Jumps of more than one report nothing.
                if (oldAlbumCard?.section?.sectionType == 2) {
                    when (position - lastPosition) {
                        -1 -> {
                            TrackReporter.trackClick(it)
                        }
                        1 -> {
                            TrackReporter.trackImpression(it)
                        }
                    }
                }
            }
            findCurrentHolder()?.getContentView()?.let {
                if (currentAlbumCard?.section?.sectionType == 3) {
                    TrackHelper.NodeRegistry.registerViewNode(it).run {
                        // Landing on nextIndex is recorded as "auto_play_in" and clears nextIndex.
                        // Any other arrival is recorded as "slide_in".
                        if (position == playControlViewModel?.nextIndex) {
                            playControlViewModel?.nextIndex = -1
                            this.trackParams.put("enter_method", "auto_play_in")
                            it.setTag(R.id.iv_cmt_icon, "auto_play_in")
                        } else {
                            this.trackParams.put("enter_method", "slide_in")
                            it.setTag(R.id.iv_cmt_icon, "slide_in")
                        }
                        TrackReporter.trackNodeHeader(this, listOf("section_id", "enter_method"))
                    }
                }
                if (currentAlbumCard?.section?.sectionType == 4) {
                    TrackHelper.NodeRegistry.registerViewNode(it).run {
                        if (position == playControlViewModel?.nextIndex) {
                            playControlViewModel?.nextIndex = -1
                            this.trackParams.put("enter_method", "auto_play_in")
                            it.setTag(R.id.tv_next_name, "auto_play_in")
                        } else {
                            this.trackParams.put("enter_method", "slide_in")
                            it.setTag(R.id.tv_next_name, "slide_in")
                        }
                        TrackReporter.trackNodeDetail(this, listOf("section_id", "enter_method"))
                    }
                }
            }
        }
        // 专辑变化，替换详情
        if (currentAlbumCard?.albumId != dataViewModel.value?.albumIdLive?.value) {
            // The album switches only on a single step, or on a wrap to page 0 from the last
            // section of the current album. For example, with 6 section cards, lastPosition 5 and
            // position 0 wraps. Longer jumps leave albumIdLive unchanged.
            if (Math.abs(position - lastPosition) == 1
                || (position == 0 &&
                        AlbumDetailCache.getSectionCards(dataViewModel.value?.albumId ?: "")
                            ?.let { it.size - 1 == lastPosition } == true)
            ) {
                // The outgoing album's section state is saved before albumIdLive is replaced,
                // while it still names the old album.
                syncSectionState(dataViewModel.value?.albumIdLive?.value)
                dataViewModel.value?.albumIdLive?.value = currentAlbumCard?.albumId
            }
            if (position - lastPosition == 1) {
                // activeIndex follows only forward single steps across an album boundary.
                playControlViewModel?.activeIndex = position
            }
        }
        // 更新新专辑状态
        currentAlbumCard?.albumId
        currentAlbumCard?.section?.sectionId
        if (currentAlbumCard?.section?.sectionType == 2
            || currentAlbumCard?.section?.sectionType == 99
        ) {
            // titleLive changes only for section types 2 and 99. For other types it keeps the
            // previous value, which syncSectionState then stores.
            playControlViewModel?.titleLive?.value = currentAlbumCard?.section?.sectionId
        }
        // syncSectionState runs on every page change, after any album switch, so the latest title
        // is saved for whichever album is now current.
        syncSectionState(dataViewModel.value?.albumIdLive?.value)
        /** 获取滑动前位置*/
        val oldPosition = playControlViewModel?.statusLive?.value ?: -1

        /** 更新当前位置*/
        playControlViewModel?.currentPosition = oldPosition

        /** 更新滑动后位置*/
        playControlViewModel.run {
            // statusLive's value before this assignment is copied into currentPosition above. A
            // value of -1 there means no page had been recorded yet, which the early return below
            // checks.
            this?.statusLive?.value = position
            this?.lastPosition = position
        }

        /** 上一个播放的视频*/
        val oldAwemeInfo = playControlViewModel?.awemeLive?.value

        /** 当前视频的awemeInfo对象*/
        val currentAwemeInfo = currentAlbumCard?.aweme
        playControlViewModel?.awemeLive?.value = currentAwemeInfo

        /** 更新分集标签*/
        playControlViewModel?.subtitleLive?.value = currentAlbumCard?.section?.sectionId
        // The previous video is closed out only when there was one. Its duration report is flagged
        // by whether the new position equals dragOffset.
        if (oldAwemeInfo != null) {
            oldAwemeInfo.aid?.let {
                playControlViewModel?.quickActionController?.run {
                    reportPlayDuration(it, position == playControlViewModel?.dragOffset)
                    onSourceCancel(it)
                    albumListener?.onPause(it)
                }
            }
        }

        val fragmentHolder = findCurrentHolder()
        // When opened with show_dialog set, the guide rules below are skipped entirely.
        val isFromAudio = fragment?.arguments?.getBoolean("show_dialog", false) ?: false
        if (!isFromAudio) {
            if (!(guideControlViewModel.value?.controlEnabled ?: false)) {
                // Guide control is switched on once, at anchorStart. It is not switched on when
                // anchorStart is page 0 or the card is section type 99.
                if (position == guideControlViewModel.value?.anchorStart
                    && position != 0
                    && currentAlbumCard?.section?.sectionType != 99
                ) {
                    guideControlViewModel.value?.controlEnabled = true
                    guideControlViewModel.value?.guideShown = true
                }
            }
            // With no end anchor (-1), the guide is hidden only on page 0. Otherwise it is hidden
            // only on anchorEnd.
            if (guideControlViewModel.value?.anchorEnd == -1) {
                guideControlViewModel.value?.guideVisible = position != 0
            } else {
                guideControlViewModel.value?.guideVisible = position != guideControlViewModel.value?.anchorEnd
            }
            // 新人引导控制规则
            if (guideControlViewModel.value?.guideVisible == true) {
                // The new-user guide is shown only on type 2 cards and only while the guide store
                // still reports a new guide.
                if (currentAlbumCard?.section?.sectionType == 2
                    && AlbumGuideStore.isNewGuide()) {
                    guideControlViewModel.value?.visibleLive?.value = true
                }
            }
        }
        // fragmentHolder was captured before any switch. On page 0 the stored holder may already
        // equal it, so it is selected explicitly here.
        if (position == 0 && fragmentHolder === getCurrentHolder()) {
            fragmentHolder?.setPageSelected(position)
        }

        // On a holder change, the holder stored before the switch gets onAttach, the new one is
        // selected, and then it becomes the stored current holder.
        if (fragmentHolder !== getCurrentHolder()) {
            getCurrentHolder()?.onAttach()
            fragmentHolder?.setPageSelected(position)
            setCurrentHolder(fragmentHolder)
        }
        playControlViewModel?.muted = false

        // The first show of page 0 with a start anchor set skips prefetching. Here currentPosition
        // -1 means statusLive held no earlier page.
        if (position == 0
            && guideControlViewModel.value?.anchorStart != -1
            && playControlViewModel?.currentPosition == -1
        ) {
            return
        }
        val activePos = position
        val map = mutableMapOf<String, AlbumAwemeId>()
        // A step back by one loads the previous block and the current block. For example, page 7
        // gives 0 to 9, and page 3 gives -5 to 4, which collectAwemeIds clamps to 0.
        if (activePos - lastPosition == -1) {
            collectAwemeIds(
                5 * (activePos / 5 - 1),
                5 * (activePos / 5) + 4,
                map
            )
            Logger.d(
                "album_load_aweme",
                "oldPosition = $lastPosition, position = $position, startPos = ${5 * ((activePos / 5) - 1)}, endPos = ${5 * (activePos / 5) + 4}"
            )
        } else {
            collectAwemeIds(
                5 * (activePos / 5),
                5 * (activePos / 5 + 1) + 4,
                map
            )
            Logger.d(
                "album_load_aweme",
                "oldPosition = $lastPosition, position = $position, startPos = ${5 * (activePos / 5)}, endPos = ${5 * (activePos / 5 + 1) + 4}"
            )
        }
        map.values.toList().apply {
            if (isEmpty()) {
                return
            }
            // Unlike the pageState path, this request does not set isRefreshed, so the result
            // observer reselects the holder instead of hiding its cover.
            dataViewModel.value?.awemeIds = this.toMutableList()
            refreshActionViewModel?.showTeenDialog?.value = true
        }
    }

    /**
     * A holder counts as active when its section id and album id both equal those of the adapter
     * item at position. A missing holder or item gives false.
     */
    override fun isHolderActive(position: Int, holder: FeedItemHolder<AlbumCard>?): Boolean {
        val targetCard = getAdapter()?.getItem(position)
        return holder?.item?.let {
            it.section?.sectionId == targetCard?.section?.sectionId
                    && it.albumId == targetCard?.albumId
        } ?: false
    }

    /**
     * Groups aweme ids that still need details by album id into map. The range is clamped to the
     * adapter's bounds, and nothing is done if there is no adapter.
     */
    private fun collectAwemeIds(
        startPosition: Int,
        endPosition: Int,
        map: MutableMap<String, AlbumAwemeId>
    ) {
        val totalSize = getAdapter()?.count ?: return
        mfor@ for (index in Math.max(0, startPosition) .. Math.min(totalSize - 1, endPosition)) {
            val albumCard = getAdapter()?.getItem(index)
            // A card with album status 2 anywhere in the range clears everything collected so far
            // and ends the scan, so that window requests nothing.
            if (albumCard?.albumStatus == 2) {
                map.clear()
                break@mfor
            }
            if (albumCard != null) {
                val albumId = albumCard.albumId
                val awemeId = albumCard.section?.awemeId
                // A card is skipped when its aweme is already loaded, its albumAwemeStatus is 2,
                // or its aweme id is empty.
                if (albumId != null
                    && !awemeId.isNullOrEmpty()
                    && albumCard.aweme == null
                    && albumCard.albumAwemeStatus != 2) {
                    // Ids already in seenIds are left out. If seenIds is null, apply does not run
                    // and no id is added.
                    dataViewModel.value?.seenIds?.apply {
                        if (!contains(awemeId)) {
                            // Cards from the same album share one AlbumAwemeId entry, so the
                            // window yields one request per album.
                            if (map.containsKey(albumId)) {
                                map[albumId]?.awemeIds?.add(awemeId)
                            } else {
                                map[albumId] = AlbumAwemeId(albumId, mutableListOf(awemeId))
                            }
                        }
                    }
                }
            }
            // The loop stops at endPosition. When endPosition lies past the adapter's end, it
            // stops at the clamped last index instead.
            if (index == endPosition) {
                break@mfor
            } else {
                continue@mfor
            }
        }
    }

    private val panelConfigViewModel: TeenAlbumFeedGuideControlViewModel?
        get() = guideControlViewModel.value

    private fun registerBackListener(): TeenAlbumFeedDataViewModel? {
        return dataViewModel.value
    }

    private fun releaseHolders(): TeenAlbumTailPageVM? {
        return tailPageViewModel.value
    }
}
