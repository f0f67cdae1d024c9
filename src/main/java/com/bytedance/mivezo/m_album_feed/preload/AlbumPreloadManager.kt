/*
 * Keeps a small in-memory cache of album details that are fetched ahead of use. enqueueAlbums
 * buffers newly seen ids. A task that reposts itself on the main looper drains that buffer every
 * DELAY_POLL_TIME ms and sends at most one batch request per tick. The response consumer stores
 * each detail, stamped with its arrival time, in an oldest-first queue that findCachedAlbum reads.
 * release cancels requests in flight and stops the loop until albums are enqueued again.
 */
package com.bytedance.mivezo.m_album_feed.preload

import android.os.Handler
import android.os.Looper
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.common_feed.api.AlbumV3DetailResponse
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.m_album_feed.cache.AlbumData
import java.util.PriorityQueue
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object AlbumPreloadManager {

    private const val MAX_PRELOAD_SIZE = 10
    private const val MAX_PRELOAD_ALBUM_EVERY_TIME = 8
    private const val DELAY_POLL_TIME = 100L
    private const val PRELOAD_EXPIRE_TIME = 3600000L

    /**
     * The head is always the entry with the smallest timestamp; the cap of MAX_PRELOAD_SIZE
     * entries is kept by AlbumResponseConsumer, not by the queue.
     */
    private val cache = PriorityQueue<AlbumData>(MAX_PRELOAD_SIZE, PreloadTimeComparator)
    private val pendingAlbumIds = mutableListOf<String>()
    /**
     * Holds only the ids from the latest enqueueAlbums call.
     */
    private val requestedIds = mutableSetOf<String>()
    /**
     * Keyed by start time so each consumer removes its own entry and release can dispose the rest.
     */
    private val pendingRequests = mutableMapOf<Long, Disposable>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pollTask = AlbumPollTask()
    private var pollStopped = false

    init {
        mainHandler.post(pollTask)
    }

    fun release() {
        pendingRequests.values.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        pendingRequests.clear()
        pendingAlbumIds.clear()
        cache.clear()
        mainHandler.removeCallbacks(pollTask)
        pollStopped = true

    }

    fun enqueueAlbums(needPreloadAlbumIdArray: List<String>?) {
        if (needPreloadAlbumIdArray == null) return
        // release() stops the poll loop; the next albums start it again.
        if (pollStopped) {
            pollStopped = false
            mainHandler.post(pollTask)
        }
        // Example: previous call [a, b], this call [b, c]: only c is buffered and requestedIds
        // becomes {b, c}.
        needPreloadAlbumIdArray.forEach {
            if (!requestedIds.contains(it)) {
                pendingAlbumIds.add(it)
            }
        }
        requestedIds.clear()
        requestedIds.addAll(needPreloadAlbumIdArray)
    }

    /**
     * This is a linear scan by id; it returns an entry regardless of its age and returns null when
     * there is no match.
     */
    fun findCachedAlbum(albumId: String?): AlbumDetailV3? {
        return cache.find {
            it.albumDetailV3?.albumId == albumId
        }?.albumDetailV3
    }

    private fun requestPendingAlbums() {
        val requestTime = System.currentTimeMillis()
        // only albums that are not in the cache yet, or whose cached data has expired, get requested
        val requestIds =
            pendingAlbumIds
                .takeLast(MAX_PRELOAD_ALBUM_EVERY_TIME)
                .filter { firstId ->
                    !isFresh(requestTime, cache.find { it.albumDetailV3?.albumId == firstId })
                }
        // The buffer is cleared even for ids not taken, so with 12 buffered ids the first 4 are
        // discarded, not deferred.
        pendingAlbumIds.clear()
        if (requestIds.isEmpty()) return
        TeenAlbumKnowledgeApi.fetchAlbumV3Detail2(requestIds, isPreload = true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AlbumResponseConsumer(requestTime), AlbumErrorConsumer(requestTime)).let {
                pendingRequests[requestTime] = it
            }
    }

    /**
     * The map keys are ignored; covers are preloaded for each detail's latest viewed section.
     */
    private fun cacheDetails(details: Map<String, AlbumDetailV3>?) {
        details?.forEach { (_, detail) ->
            KnowledgeCoverPreloader.preloadHomepageCovers(detail.latestViewSection?.sectionId, detail)
        }
    }

    internal class AlbumResponseConsumer(private val requestTime: Long) : Consumer<AlbumV3DetailResponse> {
        override fun accept(response: AlbumV3DetailResponse?) {
            pendingRequests.remove(requestTime)
            val nowTime = System.currentTimeMillis()
            // An existing entry is removed and offered again, so its new stamp moves it to the
            // newest position instead of leaving two entries for one album.
            response?.data?.details?.forEach { (t, u) ->
                val findOldData = cache.find { it.albumDetailV3?.albumId == t }
                if (findOldData == null) {
                    // evict the oldest entry when the cache is full
                    if (cache.size >= MAX_PRELOAD_SIZE) {
                        // Removes the oldest stamp, so the size stays at MAX_PRELOAD_SIZE.
                        cache.poll()
                    }
                    cache.offer(AlbumData(nowTime, u))
                } else {
                    cache.remove(findOldData)
                    cache.offer(AlbumData(nowTime, u))
                }
            }
            cacheDetails(response?.data?.details)
        }
    }

    internal class AlbumErrorConsumer(private val requestTime: Long) : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            // Failed ids are not put back into the buffer.
            pendingRequests.remove(requestTime)
        }
    }

    class AlbumPollTask : Runnable {
        override fun run() {
            // Reposts before working, so ticks continue until release removes the callback.
            mainHandler.postDelayed(this, DELAY_POLL_TIME)
            requestPendingAlbums()
        }
    }

    private fun isFresh(current: Long, data: AlbumData?): Boolean {
        // A null entry counts as timestamp 0, so an uncached album is never fresh; an entry
        // exactly PRELOAD_EXPIRE_TIME ms old still counts as fresh.
        return !(current - (data?.timeStamp ?: 0) > PRELOAD_EXPIRE_TIME)
    }

    object PreloadTimeComparator : Comparator<AlbumData> {
        override fun compare(o1: AlbumData, o2: AlbumData): Int {
            return when {
                o1.timeStamp < o2.timeStamp -> {
                    -1
                }
                o1.timeStamp == o2.timeStamp -> {
                    0
                }
                else -> 1
            }
        }
    }

}
