/*
 * Loads the detail of one album for a knowledge page and publishes it through the shared
 * KnowledgeDataVM and RecentlyViewedVideoVM. A fresh cached copy is used when one exists;
 * otherwise the detail is fetched over the network. loadAlbumDetail drives the whole flow: cache
 * check, network check, request, validation, cache write, and then applyAlbumDetail, which picks
 * the section to show and sets sectionSynced. Page state is reported by writing integer codes into
 * pageIndexLive. onSelectEvent only takes effect after applyAlbumDetail has run once, and
 * cancelLoading disposes a pending request and records a cancel event.
 */
package com.bytedance.mivezo.m_album_feed.refresh

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.i_album_feed.model.AlbumFinishedEvent
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.event.AlbumUpdateCurrentVideoEvent
import com.bytedance.mivezo.m_album_feed.preload.AlbumAwemePreloadHelper
import com.bytedance.mivezo.m_album_feed.preload.AlbumPreloadManager
import com.bytedance.mivezo.m_album_feed.preload.KnowledgeCoverPreloader
import com.bytedance.mivezo.m_album_feed.viewmodel.KnowledgeDataVM
import com.bytedance.mivezo.m_album_feed.viewmodel.RecentlyViewedVideoVM
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.createLazy
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.aweme.utils.NetworkUtils

class KnowledgeDetailPresenter(
    private val fragment: KyBaseFragment,
    private val callback: AlbumAwemePreloadHelper?
) {

    /**
     * Holds the current network request so cancelLoading can dispose it; it is replaced on each
     * network load.
     */
    private var disposable: Disposable? = null

    private val knowledgeVm by createLazy {
        KnowledgeDataVM.obtain(fragment)
    }

    private val recentlyViewedVm by createLazy {
        RecentlyViewedVideoVM.obtain(fragment.activity)
    }

    /**
     * Set by applyAlbumDetail. Until then, refreshRecentlyViewed ignores selection events, so an
     * early event cannot overwrite the section chosen from the album detail.
     */
    private var sectionSynced = false

    /**
     * Start time of the latest network request, used to compute fetchCost; it stays -1 until the
     * first request.
     */
    private var loadStartTime = -1L


    fun loadAlbumDetail() {
        // Reset on every load and set again only after a successful network load, so a cache hit
        // leaves startTime at -1.
        knowledgeVm?.startTime = -1
        val albumId = knowledgeVm?.albumId ?: ""
        val albumIds = listOf(albumId)
        // For this pageIndex value, an album held by AlbumPreloadManager is first copied into
        // AlbumDetailCache, so the lookup below can hit without a request.
        if (knowledgeVm?.pageIndex == 11) {
            AlbumPreloadManager.findCachedAlbum(albumId)?.let {
                AlbumDetailCache.updateAlbums(albumId, listOf(albumId), mapOf(albumId to it))
            }
        }
        // The cached album is used only when evictIfExpired returns true and an album is still
        // cached afterwards.
        val fresh = AlbumDetailCache.evictIfExpired(albumId)
        val album = AlbumDetailCache.getAlbumDetail(albumId)
        var timeSinceLastAction = System.currentTimeMillis() - (knowledgeVm?.endTime ?: 0L)
        if (fresh && album != null) {
            // A cached album with albumStatus 2 or without any section is not shown; the page gets
            // state -1 and no request is made.
            if (album.albumStatus == 2 || hasNoSections(album)) {
                knowledgeVm?.pageIndexLive?.value = -1
                return
            }
            knowledgeVm?.hasData = true
            applyAlbumDetail(albumId, knowledgeVm?.sectionName, knowledgeVm?.sectionTag, album)
            callback?.preload(album)
            KnowledgeCoverPreloader.preloadAlbumCovers(albumId, false)
            return
        }

        // When offline, the page gets state -2 and a toast, and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
            showNetworkUnavailable()
            return
        }

        knowledgeVm?.pageIndexLive?.value = 1

        loadStartTime = System.currentTimeMillis()

        disposable = TeenAlbumKnowledgeApi.fetchAlbumV3Detail2(albumIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                val fetchCost = System.currentTimeMillis() - loadStartTime
                // Recomputed here because the earlier value was taken before the request ran.
                timeSinceLastAction = System.currentTimeMillis() - (knowledgeVm?.endTime ?: 0L)
                // A null response also takes this branch, since null is not equal to 0.
                if (response?.statusCode != 0) {
                    showNetworkUnavailable()
                    trackLoad(
                        "error",
                        timeSinceLastAction,
                        response?.statusCode,
                        response?.statusMsg,
                        false,
                    )
                    return@Consumer
                }

                val albumDetail = response?.data?.details?.get(albumId)

                // The finished event is posted for status 2 even though the album is then rejected
                // below.
                if (albumDetail?.albumStatus == 2) {
                    EventBusHelper.post(AlbumFinishedEvent(listOf(albumDetail?.albumId ?: "")))
                }

                // Only status 1 with at least one section is accepted; anything else, including no
                // entry for albumId in the response, sets state -1.
                if (albumDetail != null && albumDetail.albumStatus == 1 && !hasNoSections(albumDetail)) {
                    knowledgeVm?.startTime = System.currentTimeMillis()

                    AlbumDetailCache.updateAlbums(
                        albumId,
                        listOf(albumId),
                        mapOf(albumId to albumDetail)
                    )

                    applyAlbumDetail(
                        albumId,
                        knowledgeVm?.sectionName,
                        knowledgeVm?.sectionTag,
                        albumDetail
                    )
                    KnowledgeCoverPreloader.preloadAlbumCovers(albumId, false)
                    callback?.preload(albumDetail)
                    knowledgeVm?.pageIndexLive?.value = 0
                    // lastId is given the request duration in milliseconds.
                    knowledgeVm?.lastId = fetchCost
                } else {
                    knowledgeVm?.pageIndexLive?.value = -1
                }
            }, Consumer { exception ->
                showNetworkUnavailable()
                AppLogger.error("KnowledgeDetailPresenter", exception?.message ?: "")
            })
    }

    private fun showNetworkUnavailable() {
        knowledgeVm?.pageIndexLive?.value = -2
        ToastHelper.showToast("信号溜走啦，稍后再试试吧")
    }

    fun cancelLoading() {
        AppLogger.info("KnowledgeDetailPresenter", "clear")
        // Tracks a cancel and disposes only while the request is not yet disposed; otherwise the
        // call only logs.
        if (disposable?.isDisposed == false) {
            val current = System.currentTimeMillis()
            val timeSinceUpdate = current - (knowledgeVm?.endTime ?: 0L)
            trackLoad(
                "cancel",
                timeSinceUpdate,
                isPreload = false,
            )
            AppLogger.info("KnowledgeDetailPresenter", "dispose invoke")
            disposable?.dispose()
        }
    }

    fun onSelectEvent(event: AlbumUpdateCurrentVideoEvent?) {
        // Events for another album are ignored; a null event passes only when albumId is also
        // null.
        if (knowledgeVm?.albumId != event?.albumId) {
            return
        }
        event?.section?.let {
            refreshRecentlyViewed(it)
        }
    }

    private fun refreshRecentlyViewed(albumId: String) {
        if (sectionSynced.not()) return
        recentlyViewedVm?.urlLive?.value = albumId
        recentlyViewedVm?.titleLive?.value = albumId
    }

    /**
     * Returns true for a null detail, for no chapters, or when every chapter's sections are null
     * or empty; for example, chapters with empty and null section lists give true, and a single
     * chapter holding one section gives false.
     */
    private fun hasNoSections(detail: AlbumDetailV3?): Boolean {
        if (detail == null) return true
        if (detail.chapters.isEmpty()) return true
        return detail.chapters.none { chapter ->
            !chapter?.sections.isNullOrEmpty()
        }
    }

    private fun applyAlbumDetail(
        albumId: String,
        chapterId: String?,
        sectionId: String?,
        albumDetail: AlbumDetailV3
    ) {
        val challengeData = PKServiceProxy.fetchPkResultData(albumId)
        knowledgeVm?.albumDetailLive?.value = albumDetail
        knowledgeVm?.challengeLive?.value = challengeData
        AppLogger.info(
            "KnowledgeDetailPresenter",
            "forceChapterId: $chapterId, forceSectionId: $sectionId"
        )
        val latestSectionId = AlbumDetailCache.getLatestSectionId(albumId)
        var section: String? = sectionId
        // Fallback order: an explicit sectionId, then the first section of the chapter matching
        // chapterId, then the cached latest section. For example, with sectionId null and chapter
        // c1 starting with s3, the result is s3; if no chapter matches, the result is
        // latestSectionId.
        if (section.isNullOrEmpty()) {
            section = albumDetail.chapters.find { it?.chapterId == chapterId }?.sections?.firstOrNull()?.sectionId
        }
        if (section.isNullOrEmpty()) {
            section = latestSectionId
        }
        AppLogger.info(
            "KnowledgeDetailPresenter",
            "final sectionId: $section"
        )
        recentlyViewedVm?.urlLive?.value = section
        // urlLive gets the chosen section while titleLive gets the cached latest section, so the
        // two can differ.
        recentlyViewedVm?.titleLive?.value = latestSectionId
        sectionSynced = true
    }

    private fun trackLoad(
        status: String,
        timeGap: Long,
        errorCode: Int? = null,
        errorMsg: String? = null,
        isPreload: Boolean? = null,
        apiGap: Long? = null
    ) {
        // Null error fields and apiGap are passed as they are, while dev_is_preload is added only
        // when isPreload is given, as 1 or 0.
        DevUserPerceptibleTracker.track {
            putParam("dev_scene", "Knowledge")
            putParam("dev_sub_scene", "FirstLoad")
            putParam("dev_status", status)
            putParam("dev_duration", timeGap)
            putParam("dev_error_code", errorCode)
            putParam("dev_error_msg", errorMsg)
            isPreload?.let {
                putParam("dev_is_preload", if (it) 1 else 0)
            }
            putParam("dev_api_duration", apiGap)
        }
    }

    companion object
}
