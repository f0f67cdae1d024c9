/*
 * Shows an album's section cards in a feed list, read from AlbumDetailCache for the album id held
 * by TeenAlbumFeedDataViewModel. A refresh just replaces the adapter items with the cached cards.
 * An empty feed may switch to the first card's album, picks the section to open, and pushes its
 * index into the guide, refresh-action and play-control models. Lazy init also rebuilds the
 * player's play list whenever video info arrives.
 */
package com.bytedance.mivezo.m_album_feed.fragment.component

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedListFragment
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.i_collection.CollectionServiceProxy
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.ui.viewmodel.TeenAlbumTailPageVM
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedGuideControlViewModel

/** [TeenAlbumFeedComponent]组件：专辑feed组件，以[TeenAlbumFeedDataViewModel]作为数据源 */
class TeenAlbumFeedComponent : TeenFeedListFragment<AlbumCard>() {

    /**
     * Each view model is resolved from kyFragment on first access, and Kotlin's lazy keeps that
     * first result, so a null from a missing kyFragment stays null afterwards.
     */
    private val dataViewModel = lazy {
        kyFragment?.let {
            TeenAlbumFeedDataViewModel.obtain(it)
        }
    }

    private val guideControlViewModel = lazy {
        kyFragment?.let {
            TeenAlbumFeedGuideControlViewModel.obtain(it)
        }
    }

    private val refreshActionViewModel = lazy {
        kyFragment?.let {
            TeenFeedRefreshActionViewModel.obtain(it)
        }
    }

    private val tailPageViewModel = lazy {
        kyFragment?.let {
            TeenAlbumTailPageVM.obtain(it)
        }
    }

    override fun onFeedRefresh() {
        // A null album id is looked up as an empty string, and when the cache has no cards the
        // adapter keeps its current items.
        val sections = AlbumDetailCache.getSectionCards(getRefreshViewModel()?.albumId ?: "")
        if (null != sections) {
            adapter?.setItems(sections)
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        //监听视频数据
        observeLiveDataNonNull(getRefreshViewModel()?.awemeInfoLive) {
            // Player items are rebuilt for the current album each time awemeInfoLive emits a
            // non-null value. They are handed to the quick action controller only when the cache
            // can build them.
            val albumId = getRefreshViewModel()?.albumId ?: return@observeLiveDataNonNull
            val playItems = AlbumDetailCache.buildPlayerItems(albumId)
            if (playItems != null) {
                playControlViewModel?.quickActionController
                    ?.setPlayList(albumId, playItems)
            }
        }
        // lastLoadTime takes the host's enter_start_timestamp argument, or -1 when it is absent.
        getRefreshViewModel()?.lastLoadTime = enterStartTimestamp
    }

    private val enterStartTimestamp: Long
        get() = getHostArguments().getLong("enter_start_timestamp", -1L)
    override fun onFeedEmpty() {
        val sections = AlbumDetailCache.getSectionCards(getRefreshViewModel()?.albumId ?: "")
        if (sections.isNullOrEmpty()) return
        //如果当前专辑没发布，直接更新为首条专辑
        if (!AlbumDetailCache.isAlbumPublished(getRefreshViewModel()?.albumIdLive?.value ?: "")) {
            getRefreshViewModel()?.albumIdLive?.value = sections[0].albumId
        }

        //1、获取传递的章节ID，如果传递了则用此章节ID，否则获取最新章节
        val forceSectionId = fragment?.arguments?.getString("force_section_id")
        // This reads albumIdLive after the possible switch above, so this and the later steps use
        // the updated album id.
        val latestSectionInfo =
            AlbumDetailCache.getLatestSectionBrief(getRefreshViewModel()?.albumIdLive?.value ?: "")

        //2、请求更新学习状态
        getRefreshViewModel()?.albumIdLive?.value?.let {
            requestStudyingSection(it)
        }

        //3、如果传递了章节ID定位到对应的位置
        var index = -1
        if (!forceSectionId.isNullOrEmpty()) {
            playControlViewModel?.titleLive?.value = forceSectionId
            sections.forEachIndexed { i, innerSection ->
                if (innerSection.section?.sectionId == forceSectionId) {
                    index = i
                }
            }
        } else {
            //4、如果获取到最新章节，定位到最新的位置
            playControlViewModel?.titleLive?.value = latestSectionInfo?.sectionId
            sections.forEachIndexed { i, innerSection ->
                if (innerSection.section?.sectionId == latestSectionInfo?.sectionId && innerSection.albumId == latestSectionInfo?.albumId) {
                    index = i
                }
            }
        }
        //定位到尾页章节时标记尾页已展示
        if (index != -1 && (sections[index].section?.sectionId ?: "") == "99999999") {
            getTailPageViewModel()?.tailShown = true
        }
        if (index > 0) {
            getGuideControlViewModel()?.anchorStart = index
        }
        adapter?.setItems(sections)
        // The pending flag is cleared before pageState is set, so each request yields one page
        // state.
        if (getRefreshActionViewModel()?.needRefresh == true) {
            getRefreshActionViewModel()?.needRefresh = false
            getRefreshActionViewModel()?.pageState?.value = if (index > 0) index else 0
        }
        if (index > 0) {
            getGuideControlViewModel()?.anchorEnd = index
            playControlViewModel?.progressLive?.value = index
        }
    }

    @SuppressLint("CheckResult")
    private fun requestStudyingSection(albumId: String) {
        // A request is sent only when the cached studying status is not 1. It sends status 2,
        // after first setting the collection's studying-top state, and handles the result on the
        // main thread.
        if (AlbumDetailCache.getStudyingStatus(albumId) != 1) {
            CollectionServiceProxy.setStudyingTopStates(true)
            TeenAlbumKnowledgeApi.updateStudyingStatus(albumId, 2).run {
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseConsumer, ErrorConsumer)
            }
        }
    }

    /**
     * This is a stateless singleton, so the same consumer instance serves every request, and it
     * does nothing with the response.
     */
    private object ResponseConsumer : Consumer<BaseResponse2<Any?>> {
        override fun accept(t: BaseResponse2<Any?>) {
        }
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private fun getRefreshViewModel() = dataViewModel.value

    private fun getGuideControlViewModel() = guideControlViewModel.value

    private fun getRefreshActionViewModel() = refreshActionViewModel.value

    private fun getTailPageViewModel() = tailPageViewModel.value

    companion object
}
