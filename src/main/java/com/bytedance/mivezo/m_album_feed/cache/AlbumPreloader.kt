/*
 * Batches album id keys from the recommend feed and the channel page, requests their album
 * details, then gathers video ids around each album's latest section. Callers queue keys with
 * enqueueAlbumIds and then call flushBatch for a key. The detail response is written into
 * AlbumDetailCache, which collectNeighborAwemes reads back to pick sections, and the albums with
 * picked ids are posted on the event bus. fetchAlbumAwemes loads video data for a list of ids and
 * writes it into the cache. Both requests run on the io scheduler and their callbacks run on the
 * main thread, where the batch flags are changed.
 */
package com.bytedance.mivezo.m_album_feed.cache

import android.annotation.SuppressLint
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.ss.android.ugc.aweme.utils.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 专辑流数据预拉取器
 *
 * 推荐流 / 频道页的 albumIdKey 于此攒批，然后发起专辑详情预拉取请求，
 * 并收集当前小节相邻的视频 id。
 */
object AlbumPreloader {

    /**
     * Recommend-feed groups in queue order; each holds at most five keys, and a key appears in at
     * most one group.
     */
    private val pendingBatches: MutableList<AlbumPreloadGroup> = mutableListOf()
    /**
     * Single group for the channel page; keys are added here without a size limit, and each
     * channel flush sends every key in it that passes the checks.
     */
    private val sharedBatch: AlbumPreloadGroup = AlbumPreloadGroup(false, mutableSetOf())

    /**
     * 将待预拉取的 albumIdKey 入列
     */
    fun enqueueAlbumIds(albumIdKeyList: List<String>, forceAlbumIdList: List<String>, isChannel: Boolean) {
        // forceAlbumIdList is matched by position; when it is shorter, getOrNull gives null for
        // the remaining keys.
        if (isChannel) {
            albumIdKeyList.forEachIndexed { index, albumIdKey ->
                val forceAlbumId = forceAlbumIdList.getOrNull(index)
                sharedBatch.albumPreloadKeySet.add(
                    AlbumPreloadKey(albumIdKey, forceAlbumId)
                )
            }
            return
        }
        // A key already present in any group is skipped, even when that group's request is in
        // flight.
        albumIdKeyList.forEachIndexed { index, albumIdKey ->
            val forceAlbumId = forceAlbumIdList.getOrNull(index)
            // 已在待预拉取批次中的 albumIdKey 不再重复入列
            if (pendingBatches.firstOrNull { it.albumPreloadKeySet.any { target -> target.albumIdKey == albumIdKey } } == null) {
                val lastGroup = pendingBatches.lastOrNull()
                // The last group is filled up to five keys before a new one starts, so 12 new keys
                // and no groups give groups of 5, 5 and 2. The last group is reused whatever its
                // isPreloading state.
                if (lastGroup == null || lastGroup.albumPreloadKeySet.size >= 5) {
                    pendingBatches.add(AlbumPreloadGroup(false, mutableSetOf(AlbumPreloadKey(albumIdKey, forceAlbumId))))
                } else {
                    lastGroup.albumPreloadKeySet.add(AlbumPreloadKey(albumIdKey, forceAlbumId))
                }
            }
        }
    }

    /**
     * 拉取专辑视频信息数据
     */
    @SuppressLint("CheckResult")
    fun fetchAlbumAwemes(albumIdKey: String, albumAwemeIdList: List<AlbumAwemeId>) {
        TeenAlbumKnowledgeApi.fetchAlbumAweme(albumAwemeIdList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response?.statusCode != 0) return@subscribe
                    // A non-zero status has already returned without any report, and an empty list
                    // also returns without one.
                    val awemes = response?.data?.awemes
                    if (awemes.isNullOrEmpty()) return@subscribe
                    awemes.forEach {
                        // Each video gets the impression id from the response log payload as its
                        // request id before it is cached.
                        it?.aweme?.requestId = response?.logPb?.imprId
                    }
                    AlbumDetailCache.updateSectionsFromAwemes(albumIdKey, awemes)
                    // The count is the number of requested album entries, not the number of videos
                    // returned.
                    reportPreloadEvent(isChannel = false, isSuccess = true, albumAwemeIdList.size)
                },
                {
                    reportPreloadEvent(isChannel = false, isSuccess = false, albumAwemeIdList.size)
                }
            )
    }

    /**
     * 预拉取请求开始
     */
    @SuppressLint("CheckResult")
    fun flushBatch(albumIdKey: String, isChannel: Boolean) {
        // Channel flushes always use the shared group, whatever its isPreloading value. Recommend
        // flushes take the first group that holds the key and is not loading, and return when
        // there is none.
        val batch = if (isChannel) {
            sharedBatch
        } else {
            pendingBatches.firstOrNull { it.isPreloading.not() && it.albumPreloadKeySet.any { target -> target.albumIdKey == albumIdKey } } ?: return
        }
        val albumIdKeyList = mutableListOf<String>()
        val multiAlbumIdKeyList = mutableListOf<String>()
        // The flag is set before the request so that a second flush skips this group while the
        // request runs.
        batch.isPreloading = true
        batch.albumPreloadKeySet.forEach { data ->
            val text = data.albumIdKey
            // Keys that are empty, or for which evictIfExpired returns true, are left out of the
            // request.
            if (text.isNullOrEmpty() || AlbumDetailCache.evictIfExpired(text)) return@forEach
            // A key may join several ids with commas: "a,b" sends ids a and b, and the whole key
            // "a,b" is kept to match the response back.
            albumIdKeyList.addAll(text.split(","))
            multiAlbumIdKeyList.add(text)
        }
        // With nothing to send, the flag is cleared so the group can be flushed again.
        if (albumIdKeyList.isEmpty()) {
            batch.isPreloading = false
            return
        }
        // The reported count is the number of split ids, so the two keys "a,b" and "c" give 3.
        val albumIdKeyCount = albumIdKeyList.size
        TeenAlbumKnowledgeApi.fetchAlbumV3Detail2(albumIdKeyList, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response?.statusCode == 0) {
                        val details = response?.data?.details
                        // Every failure path clears isPreloading so the group can be retried.
                        // After a successful response the flag stays true, so flushBatch never
                        // picks that recommend group again.
                        if (details.isNullOrEmpty()) {
                            batch.isPreloading = false
                            reportPreloadEvent(isChannel = isChannel, isSuccess = false, albumIdKeyCount)
                            return@subscribe
                        }
                        // 按专辑汇总相邻小节的视频 id
                        val albumAwemeIdMap = linkedMapOf<String, AlbumAwemeId>()
                        val neighborAwemeIdList = mutableListOf<String>()
                        batch.albumPreloadKeySet.forEach { data ->
                            // 更新request列表和返回details相交的部分
                            val albumIdKey = data.albumIdKey
                            // Only keys that were in the request are handled; keys added to the
                            // group while the request ran are skipped.
                            if (!albumIdKey.isNullOrEmpty() && multiAlbumIdKeyList.contains(albumIdKey)) {
                                val splitAlbumIdKeys = albumIdKey.split(",")
                                AlbumDetailCache.updateAlbums(albumIdKey, splitAlbumIdKeys, details)
                                val forceAlbumId = data.forceAlbumId
                                val currentAlbumId = AlbumDetailCache.getAlbumIdByKey(albumIdKey)
                                // The album id comes from the cache first, then the forced id,
                                // then the first id in the key, and otherwise an empty string.
                                val albumId = currentAlbumId ?: forceAlbumId ?: splitAlbumIdKeys.firstOrNull() ?: ""
                                val selectedSectionId = AlbumDetailCache.getLatestSectionId(albumId)
                                // 采集当前小节附近及前后章节的视频 id
                                collectNeighborAwemes(albumIdKey, selectedSectionId, albumAwemeIdMap, neighborAwemeIdList)
                            }
                        }
                        // The map keys are album ids that received at least one video id, in the
                        // order their keys were handled.
                        EventBusHelper.post(AlbumDataPreloadEvent(albumAwemeIdMap.keys.toList()))
                        reportPreloadEvent(isChannel = isChannel, isSuccess = true, albumIdKeyCount)
                    } else {
                        batch.isPreloading = false
                        reportPreloadEvent(isChannel = isChannel, isSuccess = false, albumIdKeyCount)
                    }
                },
                {
                    batch.isPreloading = false
                    reportPreloadEvent(isChannel = isChannel, isSuccess = false, albumIdKeyCount)
                }
            )
    }

    /**
     * Status is 0 for success and 1 for failure, and the module name separates channel requests
     * from recommend requests.
     */
    private fun reportPreloadEvent(isChannel: Boolean, isSuccess: Boolean, count: Int) {
        VideoTracker.reportPreloadRequest(
            eventModule = if (isChannel) "homepage_channel" else "homepage_recommend",
            isAlbum = 1,
            status = if (isSuccess) 0 else 1,
            count = count
        )
    }

    private fun collectNeighborAwemes(
        albumIdKey: String,
        selectedSectionId: String?,
        albumAwemeIdMap: MutableMap<String, AlbumAwemeId>,
        neighborAwemeIdList: MutableList<String>,
    ) {
        // Nothing is collected when the cache has no detail for the key, or when that detail has
        // no album id.
        val cacheAlbumDetail = AlbumDetailCache.getAlbumDetail(albumIdKey) ?: return

        // 取前两个小节中第一个有视频 id 的小节
        fun pickFirstValid(list: List<AlbumKnowledgeSection?>): AlbumKnowledgeSection? {
            // Index 0 wins if it has a video id, otherwise index 1 is used; sections beyond the
            // second are never checked.
            for (i in 0..1) {
                val sec = list.getOrNull(i)
                if (!sec?.awemeId.isNullOrEmpty()) return sec
            }
            return null
        }

        /**
         * 采集当前章节、同一Chapter预取前/后、相邻Chapter预取后/前
         */
        val chapters = cacheAlbumDetail.chapters
        // A chapter with null sections does not count as a match. If nothing matches, chapter 1 is used,
        // so the neighbours become chapters 0 and 2.
        val cacheIndex = chapters.indexOfFirst { it?.sections?.any { sec -> sec?.sectionId == selectedSectionId } ?: false }.takeIf { it != -1 } ?: 1
        val prevChapterIdx = cacheIndex - 1
        val nextChapterIdx = cacheIndex + 1
        val currentChapter = chapters.getOrNull(cacheIndex)
        val candidateSections = currentChapter?.sections
        // The same fallback applies inside the chapter: when the section is not found, index 1 is
        // used, so sections 0 to 2 are collected.
        val selectedIndex = candidateSections?.indexOfFirst { it?.sectionId == selectedSectionId }?.takeIf { it != -1 } ?: 1
        val prevSectionIdx = selectedIndex - 1
        val nextSectionIdx = selectedIndex + 1
        val albumId = cacheAlbumDetail.albumId
        if (albumId.isNullOrEmpty()) return

        // 上一章前两个小节中第一个有效视频
        pickFirstValid(chapters.getOrNull(prevChapterIdx)?.sections ?: emptyList())?.awemeId?.let { awemeId ->
            neighborAwemeIdList.add(awemeId)
            // Ids for one album are appended to a single AlbumAwemeId in the order previous
            // chapter, current sections, next chapter.
            if (albumAwemeIdMap.containsKey(albumId)) {
                albumAwemeIdMap[albumId]?.awemeIds?.add(awemeId)
            } else {
                albumAwemeIdMap[albumId] = AlbumAwemeId(albumId, mutableListOf(awemeId))
            }
        }
        // 同章节当前小节及前后各一个
        if (candidateSections != null) {
            // For a selected section at index 3, sections 2, 3 and 4 are read. Out-of-range
            // indexes give null and are skipped, and empty ids are dropped.
            for (i in prevSectionIdx..nextSectionIdx) {
                candidateSections.getOrNull(i)?.awemeId?.let {
                    if (it.isNotEmpty()) {
                        neighborAwemeIdList.add(it)
                        if (albumAwemeIdMap.containsKey(albumId)) {
                            albumAwemeIdMap[albumId]?.awemeIds?.add(it)
                        } else {
                            albumAwemeIdMap[albumId] = AlbumAwemeId(albumId, mutableListOf(it))
                        }
                    }
                }
            }
        }
        // 下一章前两个小节中第一个有效视频
        pickFirstValid(chapters.getOrNull(nextChapterIdx)?.sections ?: emptyList())?.awemeId?.let { awemeId ->
            neighborAwemeIdList.add(awemeId)
            if (albumAwemeIdMap.containsKey(albumId)) {
                albumAwemeIdMap[albumId]?.awemeIds?.add(awemeId)
            } else {
                albumAwemeIdMap[albumId] = AlbumAwemeId(albumId, mutableListOf(awemeId))
            }
        }
    }

    /** 专辑预拉取完成事件 */
    data class AlbumDataPreloadEvent(
        val albumList: List<String>
    )
}
