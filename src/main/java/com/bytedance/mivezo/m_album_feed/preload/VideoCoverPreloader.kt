/*
 * Preloads homepage covers for albums whose details are already in AlbumDetailCache, at most once
 * an hour per album. Ids come in through enqueueAlbums and a main-looper poll drains them every
 * 200 ms, up to four per pass. An AlbumDataPreloadEvent delivered on the main thread also triggers
 * covers for any listed album that was in the latest enqueued list. Both paths share
 * lastPreloadTimes, so a cover done by one path is skipped by the other for an hour.
 */
package com.bytedance.mivezo.m_album_feed.preload

import android.os.Handler
import android.os.Looper
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.cache.AlbumPreloader.AlbumDataPreloadEvent
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import com.ss.android.ugc.aweme.utils.LogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object VideoCoverPreloader {

    private const val DELAY_VIDEO_COVER_POLL_TIME = 200L
    private const val PRELOAD_VIDEO_COVER_EVERY_TIME = 4
    private const val PRELOAD_EXPIRE_TIME = 3600000L
    private const val HOMEPAGE_VIDEO_COVER_LOG = "HomepageVideoCoverPreloadTaskHelper"

    object CoverPollTask : Runnable {
        override fun run() {
            mainHandler.postDelayed(this, DELAY_VIDEO_COVER_POLL_TIME)
            preloadPending()
        }
    }

    private val pendingAlbumIds = mutableListOf<String>()
    private val requestedIds = mutableSetOf<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pollTask = CoverPollTask
    /**
     * Maps each album id to the time its covers were last preloaded.
     */
    private val lastPreloadTimes = mutableMapOf<String, Long>()

    init {
        mainHandler.post(pollTask)
        EventBusWrapper.register(this)
    }

    private fun preloadPending() {
        // Only the last four ids are kept, and the rest are dropped when the list is cleared.
        val currentAlbumIds = pendingAlbumIds.takeLast(PRELOAD_VIDEO_COVER_EVERY_TIME)
        pendingAlbumIds.clear()
        val nowTime = System.currentTimeMillis()

        currentAlbumIds
            .filter { !isFresh(nowTime, lastPreloadTimes[it]) }
            .forEach {
                val albumDetail = AlbumDetailCache.getAlbumDetail(it)
                val latestSectionId = AlbumDetailCache.getLatestSectionId(it)

                // When no details are cached, no time is recorded, so a later poll or event can
                // try the id again.
                if (albumDetail != null) {
                    LogHelper.log(HOMEPAGE_VIDEO_COVER_LOG, "tryDownloadVideoCover albumId: $it")
                    KnowledgeCoverPreloader.preloadHomepageCovers(latestSectionId, albumDetail)
                    lastPreloadTimes[it] = nowTime
                }
            }
    }

    /**
     * An id that was in the previous list is not queued again, and requestedIds becomes exactly
     * this list.
     */
    fun enqueueAlbums(needPreloadCoverAlbumIdList: List<String>?) {
        if (needPreloadCoverAlbumIdList == null) return
        needPreloadCoverAlbumIdList.forEach {
            if (!requestedIds.contains(it)) {
                pendingAlbumIds.add(it)
            }
        }
        requestedIds.clear()
        requestedIds.addAll(needPreloadCoverAlbumIdList)
    }

    /**
     * Only albums in the most recent enqueued list are handled, so the handler ignores event ids
     * that are no longer requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumDataPreloadEvent(event: AlbumDataPreloadEvent) {
        val nowTime = System.currentTimeMillis()
        event.albumList
            .filter { requestedIds.contains(it) }
            .filter { !isFresh(nowTime, lastPreloadTimes[it]) }
            .forEach {
                val albumDetail = AlbumDetailCache.getAlbumDetail(it)
                val latestSectionId = AlbumDetailCache.getLatestSectionId(it)

                if (albumDetail != null) {
                    LogHelper.log(HOMEPAGE_VIDEO_COVER_LOG, "onAlbumDataPreloadEvent albumId: $it")
                    KnowledgeCoverPreloader.preloadHomepageCovers(latestSectionId, albumDetail)
                    lastPreloadTimes[it] = nowTime
                }
            }
    }

    private fun isFresh(current: Long, lastTime: Long?): Boolean {
        // A null time becomes 0, so an album that was never preloaded always counts as stale and
        // passes the filter.
        return !(current - (lastTime ?: 0L) > PRELOAD_EXPIRE_TIME)
    }
}
