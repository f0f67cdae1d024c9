/*
 * Preloads aweme data for album sections near where the reader is, so that playback later finds it
 * in AlbumDetailCache. preload picks sections around the chapter holding the latest section
 * recorded in the cache, and preloadVisibleChapters picks sections from chapter rows just beyond
 * the visible RecyclerView items. Both pass index-aligned section and aweme id lists to
 * preloadAwemes. preloadAwemes drops ids that are already cached or already being fetched, sends
 * one request, and on the main thread stores the results and hands the awemes to the listener.
 * Each method returns at once when PatchProxy.proxy reports the call as supported.
 */
package com.bytedance.mivezo.m_album_feed.preload

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.section.video.VideoChapterPosData
import com.ss.android.ugc.aweme.utils.AppLogger

class AlbumAwemePreloadHelper(private val listener: VideoPreloadHelper?) {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Section ids whose fetch is in flight. They are added before the request and removed in both
     * the success and the error callback, so a section can be requested again after a failure.
     */
    private val preloadedSectionIds: MutableSet<String> = mutableSetOf()
    /**
     * Disposables of in-flight fetches, keyed by each request's start time in milliseconds; each
     * callback removes its own entry.
     */
    private val pendingRequests: MutableMap<Long, Disposable> = mutableMapOf()

    fun preload(sectionData: AlbumDetailV3?) {
        if (PatchProxy.proxy(arrayOf(sectionData), this, quickRedirect, false, 5869).isSupported) {
            return
        }

        sectionData?.let {
            val albumId = it.albumId ?: return

            val latestSectionId = AlbumDetailCache.getLatestSectionId(albumId)

            val chapters = it.chapters

            // Index of the first chapter that holds the latest section; a chapter with null
            // sections does not count as a match. -1, when nothing matches, is raised to 1.
            val chapterId =
                chapters.indexOfFirst { it?.sections?.any { it?.sectionId == latestSectionId } ?: false }
                    .run { if (this < 0) 1 else this }

            // The window spans two chapters before the current one and three after it. For
            // example, with chapterId 4 it covers chapters 2 to 6; with no match, chapterId 1
            // gives -1 to 4, and getOrNull skips -1.
            val loadAheadNum = 2
            val loadBehindNum = 3
            val playSectionNum = 3
            val startNum = chapterId - loadAheadNum
            val endNum = chapterId + loadBehindNum

            // Position of the latest section inside the current chapter, raised to at least 1.
            val playIndex = (chapters.getOrNull(chapterId)?.sections
                ?.indexOfFirst { it?.sectionId == latestSectionId } ?: -1).run { if (this < 1) 1 else this }

            val sectionIdList = mutableListOf<String>()
            val awemeIdList = mutableListOf<String>()

            (startNum..endNum).forEach { chapterIndex ->
                val chapter = chapters.getOrNull(chapterIndex) ?: return@forEach
                // Other chapters contribute sections 0 to 6, while the current chapter contributes
                // three on each side of playIndex. For example, playIndex 5 gives 2..8, and
                // playIndex 1 gives -2..4, where getOrNull returns null for the negative indices.
                val range = if (chapterIndex != chapterId) (0..6) else (playIndex - playSectionNum..playIndex + playSectionNum)
                range.forEach {
                    val section = chapter.sections?.getOrNull(it) ?: return@forEach
                    val awemeId = section.awemeId ?: return@forEach
                    val sectionId = section.sectionId ?: return@forEach

                    // Only uncached sections with non-empty ids are kept, and both lists grow
                    // together so index i refers to the same section.
                    if (!AlbumDetailCache.hasAweme(sectionId) && awemeId.isNotEmpty() && sectionId.isNotEmpty()) {
                        sectionIdList.add(sectionId)
                        awemeIdList.add(awemeId)
                    }
                }
            }

            // This may be called with empty lists; preloadAwemes then has nothing to add and
            // returns without a request.
            preloadAwemes(albumId, sectionIdList, awemeIdList)
        }
    }

    private fun preloadAwemes(
        albumId: String?,
        sectionIdList: List<String>,
        awemeIdList: List<String>
    ) {
        if (PatchProxy.proxy(
                arrayOf(albumId, sectionIdList, awemeIdList),
                this,
                quickRedirect,
                false,
                5868
            ).isSupported
        ) {
            return
        }
        albumId?.let {
            AppLogger.log(
                "KnowledgeDetailAwemeInfoPreloadHelper",
                "sectionIdList: $sectionIdList"
            )
            val addedSectionIdList = mutableListOf<String>()
            // Filters a second time against the in-flight set and marks each kept section as in
            // flight. The aweme id is taken from the same index, and getOrNull drops the id if
            // awemeIdList is shorter.
            val addedAwemeIdList = sectionIdList.withIndex().mapNotNull { (i, sectionId) ->
                if (!AlbumDetailCache.hasAweme(sectionId) && !preloadedSectionIds.contains(sectionId)) {
                    preloadedSectionIds.add(sectionId)
                    addedSectionIdList.add(sectionId)
                    awemeIdList.getOrNull(i)
                } else null
            }

            // When every section is cached or already in flight, no request is made and nothing is
            // stored in pendingRequests.
            if (addedAwemeIdList.isEmpty()) return
            val requestData = listOf(
                AlbumAwemeId(
                    albumId = albumId,
                    awemeIds = addedAwemeIdList.toMutableList()
                )
            )

            val startTime = System.currentTimeMillis()
            // The fetch runs on the io scheduler and delivers on the main thread, so both
            // callbacks change preloadedSectionIds and pendingRequests on the main thread.
            val disposable = TeenAlbumKnowledgeApi.fetchAlbumAweme(requestData, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The marks are released before the null checks, so an empty or null
                        // response still frees these sections for a later preload.
                        pendingRequests.remove(startTime)
                        addedSectionIdList.forEach { sectionId ->
                            preloadedSectionIds.remove(sectionId)
                        }
                        if (it == null) return@subscribe
                        val albumAwemeInfo = it.data?.awemes ?: return@subscribe
                        // Each aweme is stamped with the response's logPb imprId as its requestId
                        // before being written to the cache.
                        albumAwemeInfo.forEach { item ->
                            item?.aweme?.requestId = it.logPb?.imprId
                        }
                        AlbumDetailCache.updateSectionsFromAwemes(albumId, albumAwemeInfo)
                        AppLogger.log(
                            "KnowledgeDetailAwemeInfoPreloadHelper",
                            "storeAwemeList albumId: $albumId; albumAwemeInfoList: $albumAwemeInfo"
                        )

                        // Only non-null awemes are passed to the listener, together with -1.
                        listener?.appendVideos(
                            albumAwemeInfo.mapNotNull { item ->
                                item?.aweme?.let {
                                    it
                                }
                            },
                            -1
                        )
                    },
                    {
                        // The error path releases the same marks but leaves the cache unchanged.
                        pendingRequests.remove(startTime)
                        addedSectionIdList.forEach { sectionId ->
                            preloadedSectionIds.remove(sectionId)
                        }
                    }
                )
            pendingRequests[startTime] = disposable
        }
    }

    fun preloadVisibleChapters(
        rv: RecyclerView, albumId: String?,
        videoChapterPosDataList: MutableList<VideoChapterPosData>,
        reversed: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf(rv, albumId, videoChapterPosDataList, reversed),
                this,
                quickRedirect,
                false,
                5867
            ).isSupported
        ) {
            return
        }
        val layoutManager = rv.layoutManager
        (layoutManager as? LinearLayoutManager)?.let {
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = it.findLastVisibleItemPosition()
            // When reversed is set, the two positions after the last visible item are used;
            // otherwise the two before the first visible item. For example, a last visible item of
            // 10 gives 11 and 12, and a first visible item of 10 gives 8 and 9.
            val range = if (reversed) {
                lastVisibleItemPosition + 1..lastVisibleItemPosition + 2
            } else {
                firstVisibleItemPosition - 2 until firstVisibleItemPosition
            }

            val sectionIdList = mutableListOf<String>()
            val awemeIdList = mutableListOf<String>()
            range.forEach {
                val chapterPosData = videoChapterPosDataList.getOrNull(it) ?: return@forEach
                // From each chapter row, six sections starting at pos are taken: pos through pos +
                // 5.
                val pos = chapterPosData.pos
                (pos..pos + 5).forEach { index ->
                    val section = chapterPosData.chapter?.sections?.getOrNull(index) ?: return@forEach
                    if (!AlbumDetailCache.hasAweme(section.sectionId)) {
                        val sectionId = section.sectionId
                        val awemeId = section.awemeId
                        // Sections with a null or empty id are skipped, so the two lists stay
                        // index-aligned for preloadAwemes.
                        if (!sectionId.isNullOrEmpty() && !awemeId.isNullOrEmpty()) {
                            sectionIdList.add(sectionId)
                            awemeIdList.add(awemeId)
                        }
                    }
                }
            }
            preloadAwemes(albumId, sectionIdList, awemeIdList)
        }
    }
}
