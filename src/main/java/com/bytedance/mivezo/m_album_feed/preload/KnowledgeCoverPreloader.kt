/*
 * Warms the image pipeline with video-cover images for the knowledge album detail list, so covers
 * near the visible area are ready before they scroll in. Two entry points pick a window of
 * chapters around a section id, then a window of sections inside each chapter, and hand each cover
 * to ImageLoaderKit. The other two read the RecyclerView's visible positions and cover the items
 * just past either edge. Every request uses the same pixel size, and the object keeps no other
 * state, so calls need no order.
 */
package com.bytedance.mivezo.m_album_feed.preload

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.section.video.VideoChapterPosData
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.utils.AppLogger

/**
 * 知识详情视频封面预加载工具类
 */
object KnowledgeCoverPreloader {
    /**
     * Target width in pixels from the cover-width dimension resource; it is used with coverHeight
     * in every prefetch and load call below.
     */
    private val coverWidth: Int by lazyValue {
        R.dimen.knowledge_section_video_cover_width.getDimenPixelSize()
    }
    private val coverHeight: Int by lazyValue {
        R.dimen.knowledge_section_video_cover_height.getDimenPixelSize()
    }

    /**
     * preload latest section video cover in list
     * @param downloadOnly true 仅预下载，不加载
     */
    fun preloadAlbumCovers(albumId: String, downloadOnly: Boolean) {
        // A missing latest section id is passed on as an empty string, and a null cached album
        // makes the helper return without loading anything.
        preloadVideoCovers(AlbumDetailCache.getLatestSectionId(albumId) ?: "", AlbumDetailCache.getAlbumDetail(albumId), downloadOnly)
    }

    /**
     * preload homepage section chapter video cover in list
     *
     * covers the chapter holding the section and the chapters right before and after it
     */
    fun preloadHomepageCovers(albumId: String?, album: AlbumDetailV3?) {
        if (album == null) {
            return
        }
        val chapters = album.chapters ?: return

        // Index of the first chapter whose section lookup does not return -1, or -1 when none
        // does; sections are matched by sectionId against the albumId parameter.
        var currentChapterIndex = chapters.indexOfFirst {
            it?.sections?.indexOfFirst { section -> section?.sectionId == albumId } != -1
        }
        // Shifts the index so the three-chapter window below stays inside lists of at least three
        // chapters: not found or found at 0 becomes 1 (window 0..2), and with 5 chapters a match
        // at 4 becomes 3 (window 2..4).
        if (currentChapterIndex < 1) {
            currentChapterIndex = 1
        } else if (currentChapterIndex + 1 >= chapters.size) {
            currentChapterIndex -= 1
        }
        var minIndex = currentChapterIndex - 1
        var maxIndex = currentChapterIndex + 1
        // After the shift, the chosen chapter may not hold the section, so this can be -1; that
        // and 0 are raised to 1.
        var currentVideoIndex = chapters.getOrNull(currentChapterIndex)?.sections?.indexOfFirst { section ->
            section?.sectionId == albumId
        } ?: -1
        if (currentVideoIndex < 1) {
            currentVideoIndex = 1
        }

        // Visits minIndex up to maxIndex inclusive, and the break on equality ends the loop;
        // getOrNull skips chapter indexes past either end.
        while (minIndex <= maxIndex) {
            val chapter = chapters.getOrNull(minIndex)
            if (chapter != null) {
                // The current chapter gets seven sections centred on the match, e.g. video 1 gives
                // -2..4 with the negatives skipped; neighbour chapters get their first five
                // sections.
                val range = if (minIndex == currentChapterIndex) {
                    (currentVideoIndex - 3)..(currentVideoIndex + 3)
                } else {
                    0..4
                }
                AppLogger.log("KnowledgeDetailVideoCoverPreloadHelper", "chapterIdx: $minIndex")
                for (videoIndex in range) {
                    val cover = chapter.sections?.getOrNull(videoIndex)?.cover
                    if (cover != null) {
                        AppLogger.log("KnowledgeDetailVideoCoverPreloadHelper", "preloadVideoCoverInHomepage albumId: ${album.albumId} chapterIdx: $minIndex videoIdx: $videoIndex")
                        // Prefetch is the download-only call, the same one preloadVideoCovers uses
                        // when downloadOnly is true.
                        ImageLoaderKit.prefetchCommonStruct(
                            cover,
                            coverWidth,
                            coverHeight,
                            caller = "knowledge_detail_video_cover",
                            config = {}
                        )
                    }
                }
            }
            if (minIndex == maxIndex) {
                break
            }
            minIndex++
        }
    }

    /**
     * preload chapter video cover in list
     * @param videoChapterPosDataList chapter data, each element holds a chapter and a position in it
     */
    fun preloadNextChapterCovers(
        rv: RecyclerView,
        videoChapterPosDataList: List<VideoChapterPosData>,
        isLoadMore: Boolean
    ) {
        // Without a LinearLayoutManager there are no visible positions to read, so nothing is
        // loaded.
        val layoutManager = (rv.layoutManager as? LinearLayoutManager) ?: return
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        // Adapter positions index videoChapterPosDataList directly, so the list must follow the
        // adapter's order. Loading more takes the two items after the last visible one (lastPos 7
        // gives 8..9); otherwise it takes the two before the first (firstPos 5 gives 3 and 4).
        // With nothing visible both positions are -1, so the forward range is 0..1 and the
        // backward range is skipped.
        val chapterPosDataRange = if (isLoadMore) {
            (lastPos + 1)..(lastPos + 2)
        } else {
            (firstPos - 2) until firstPos
        }

        for (chapterIndex in chapterPosDataRange) {
            val chapterPosData = videoChapterPosDataList.getOrNull(chapterIndex) ?: continue
            // Takes eight sections, from two before the chapter's stored pos to five after it,
            // e.g. pos 3 gives 1..8; out-of-range ones are skipped.
            for (videoIndex in (chapterPosData.pos - 2)..(chapterPosData.pos + 5)) {
                chapterPosData.chapter?.sections?.getOrNull(videoIndex)?.let {
                    AppLogger.log("KnowledgeDetailVideoCoverPreloadHelper", "preloadNxtChapterVideoCover chapterIdx: $chapterIndex, index: $videoIndex")
                    // This does a full load rather than a prefetch.
                    ImageLoaderKit.loadCommonStructUrl(
                        it.cover,
                        coverWidth,
                        coverHeight,
                        caller = "knowledge_detail_video_cover",
                        config = {}
                    )
                }
            }
        }
    }

    /**
     * preload video cover in list
     */
    fun preloadNextVideoCovers(rv: RecyclerView, currentChapterVideos: List<AlbumKnowledgeSection?>?, isLoadMore: Boolean) {
        val layoutManager = (rv.layoutManager as? LinearLayoutManager) ?: return
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        // Four items beyond the visible edge: lastPos 10 gives 11..14 when loading more, and
        // firstPos 10 gives 6..9 otherwise. These positions index currentChapterVideos, and a null
        // list loads nothing.
        val range = if (isLoadMore) {
            (lastPos + 1)..(lastPos + 4)
        } else {
            (firstPos - 4)..(firstPos - 1)
        }
        for (videoIndex in range) {
            currentChapterVideos?.getOrNull(videoIndex)?.let {
                val cover = it.cover
                AppLogger.log("KnowledgeDetailVideoCoverPreloadHelper", "preloadNxtVideoCoverInChapter index: ${videoIndex}")
                ImageLoaderKit.loadCommonStructUrl(
                    cover,
                    coverWidth,
                    coverHeight,
                    caller = "knowledge_detail_video_cover",
                    config = {}
                )
            }
        }
    }

    /**
     * preload item and items around in album detail
     */
    private fun preloadVideoCovers(albumId: String, album: AlbumDetailV3?, downloadOnly: Boolean) {
        if (album == null) {
            return
        }
        val chapters = album.chapters ?: return

        // Same chapter lookup as preloadHomepageCovers, but only the lower bound is clamped;
        // getOrNull drops chapters past the end.
        var currentChapterIndex = chapters.indexOfFirst {
            it?.sections?.indexOfFirst { section -> section?.sectionId == albumId } != -1
        }
        if (currentChapterIndex < 1) {
            currentChapterIndex = 1
        }
        // Six chapters, from two before to three after, e.g. chapter 1 gives -1..4, with -1
        // skipped.
        var minIndex = currentChapterIndex - 2
        var maxIndex = currentChapterIndex + 3
        var currentVideoIndex = chapters.getOrNull(currentChapterIndex)?.sections?.indexOfFirst { section ->
            section?.sectionId == albumId
        } ?: -1
        if (currentVideoIndex < 1) {
            currentVideoIndex = 1
        }

        while (minIndex <= maxIndex) {
            val chapter = chapters.getOrNull(minIndex)
            if (chapter != null) {
                // The current chapter takes the seven sections around the match, and other
                // chapters take their first seven (0..6).
                val range = if (minIndex == currentChapterIndex) {
                    (currentVideoIndex - 3)..(currentVideoIndex + 3)
                } else {
                    0..6
                }
                for (videoIndex in range) {
                    val cover = chapter.sections?.getOrNull(videoIndex)?.cover
                    if (cover != null) {
                        AppLogger.log("KnowledgeDetailVideoCoverPreloadHelper", "preloadVideoCover albumId: ${album.albumId} chapterIdx: $minIndex videoIdx: $videoIndex downloadOnly: $downloadOnly")
                        // downloadOnly chooses the download-only prefetch over a full load.
                        if (downloadOnly) {
                            ImageLoaderKit.prefetchCommonStruct(
                                cover,
                                coverWidth,
                                coverHeight,
                                caller = "knowledge_detail_video_cover",
                                config = {}
                            )
                        } else {
                            ImageLoaderKit.loadCommonStructUrl(
                                cover,
                                coverWidth,
                                coverHeight,
                                caller = "knowledge_detail_video_cover",
                                config = {}
                            )
                        }
                    }
                }
            }
            if (minIndex == maxIndex) {
                break
            }
            minIndex++
        }
    }
}
