/*
 * Chooses which video card in a RecyclerView search list should auto-play, and reports that choice
 * to registered VisibilityListener objects. VideoAutoPlayHelper is attached as a scroll listener.
 * It measures how much of each card view lies inside the list's visible rectangle and passes the
 * results to handleVisibleList. handleVisibleList filters jittery direction changes, applies a
 * visibility threshold for each viewType, and picks the first qualifying card in the scroll
 * direction. The chosen card is kept in one shared CurVideoInfo, which tryPlayVideo, prepareVideo,
 * pause, resume and reset also change directly, and every report goes through notifyControllers.
 */
package com.bytedance.mivezo.m_wiki.general_search.auto_play

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.holder.CardListProvider
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.ui.util.ObjectPool
import com.bytedance.mivezo.generalcard.ui.visible.VisibleChildren
import com.bytedance.mivezo.generalcard.visibility.CardViewProvider
import com.bytedance.mivezo.generalcard.visibility.VideoAreaVisibleBean
import com.bytedance.mivezo.generalcard.visibility.VisibilityListener
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * touchSlop is the distance a reversed scroll must exceed to flip the recorded direction at once.
 */
class GeneralSearchAutoPlayController(
    private val viewHolderContext: ViewHolderContext,
    private val feedDateProvider: CardListProvider,
    private val touchSlop: Int
) {
    companion object

    /**
     * Listeners receive each exposure report in insertion order.
     */
    private val autoPlayControllers = mutableListOf<VisibilityListener>()

    /**
     * Recorded scroll direction, true for downward (positive dy); it sets the scan order of
     * visible cards and decides which reversed scrolls are ignored.
     */
    private var scrollDown = false
    /**
     * Counts small reversed scrolls arriving within 125 ms of each other; more than 10 flip
     * scrollDown.
     */
    private var microSlideCount = 0
    /**
     * Wall-clock milliseconds of the previous handleVisibleList call.
     */
    private var lastScrollTime = 0L

    /**
     * Single mutable record of the selected card; the same instance is passed to every listener,
     * and -1 positions with an empty aid mean nothing is selected.
     */
    private val curVideoInfo = CurVideoInfo()

    private data class CurVideoInfo(
        var parentPos: Int = -1,
        var childPos: Int = -1,
        var aid: String = "",
        var isPlaying: Boolean = false
    )

    init {
        CardLogger.logDebug("GeneralSearchAutoPlayController", "touchSlop: $touchSlop")
    }

    fun addAutoPlayController(controller: VisibilityListener) {
        // Removing first keeps each listener in the list at most once and moves a re-added
        // listener to the end of the notify order.
        autoPlayControllers.remove(controller)
        autoPlayControllers.add(controller)
    }

    fun removeAutoPlayController(controller: VisibilityListener) {
        autoPlayControllers.remove(controller)
    }

    private fun notifyControllers(videoInfo: CurVideoInfo) {
        // A missing activity counts as unfocused.
        val hasWindowFocus = viewHolderContext.activity?.hasWindowFocus() ?: false
        // 页面可见且有焦点时才通知播放，非播放状态总是通知
        if (viewHolderContext.fragment?.isVisibleToUser == true && hasWindowFocus || !videoInfo.isPlaying
        ) {
            autoPlayControllers.forEach {
                it.reportExposure(
                    videoInfo.aid,
                    videoInfo.parentPos,
                    videoInfo.childPos,
                    videoInfo.isPlaying
                )
            }
        }
    }

    fun tryPlayVideo(aweme: Aweme?, position: Int, childPos: Int) {
        // getOrNull yields null for an out-of-range position, so such a call skips the viewType
        // check below.
        val realItem = feedDateProvider.getCardItems().getOrNull(position)
        CardLogger.logDebug(
            "GeneralSearchAutoPlayController",
            "tryPlayVideo ${aweme?.aid} pos: $position"
        )
        // viewType 为 2 的卡片，只有当前 position 是正在播放的 position 时，才会执行以下逻辑
        if (realItem?.viewType == 2
            && position != curVideoInfo.parentPos
        ) {
            return
        }

        // Repeating a play request for the video already playing at the same parent and child
        // position sends no second report.
        if (curVideoInfo.aid == aweme?.aid
            && curVideoInfo.parentPos == position
            && curVideoInfo.childPos == childPos
            && curVideoInfo.isPlaying
        ) {
            return
        }

        // A null aweme stores an empty aid.
        curVideoInfo.aid = aweme?.aid.orEmpty()
        curVideoInfo.parentPos = position
        curVideoInfo.childPos = childPos
        curVideoInfo.isPlaying = true

        notifyControllers(curVideoInfo)
    }

    fun prepareVideo(aweme: Aweme?, position: Int) {
        // childPos is left as it was. Because isPlaying is false, this report passes
        // notifyControllers even while the page is hidden, and handleVisibleList later stops at
        // this position without reporting.
        curVideoInfo.apply {
            this.aid = aweme?.aid.orEmpty()
            this.parentPos = position
            this.isPlaying = false
        }
        notifyControllers(curVideoInfo)
    }

    /**
     * Unlike reset, this also clears childPos and calls reset on every listener, but leaves
     * isPlaying unchanged.
     */
    private fun clearCurrentVideo() {
        curVideoInfo.apply {
            this.aid = ""
            this.childPos = -1
            this.parentPos = -1
        }
        autoPlayControllers.forEach {
            it.reset()
        }
    }

    fun handleVisibleList(list: List<VideoAreaVisibleBean>, dy: Int) {
        val mockTime = System.currentTimeMillis()
        val timeGap = abs(mockTime - lastScrollTime)
        lastScrollTime = mockTime
        CardLogger.logDebug(
            "GeneralSearchAutoPlayController",
            "dy: $dy microSlideCount: $microSlideCount"
        )
        // Scrolls more than 125 ms apart skip the direction filter. Example with touchSlop 8 and
        // scrollDown true: a dy of -5 within 125 ms raises microSlideCount and the scroll is
        // dropped, while a dy of -20 flips scrollDown to false and is processed.
        if (timeGap > 125) {
            microSlideCount = 0
        } else {
            // A dy of 0 counts as upward, so a dy 0 check arriving within 125 ms of a downward
            // scroll is dropped as well.
            if (isDirectionChanged(scrollDown, dy)) {
                if (abs(dy) > touchSlop) {
                    scrollDown = dy > 0
                    microSlideCount = 0
                } else if (timeGap <= 125) {
                    microSlideCount++
                    // 当微小滑动处于一定范围内时，认为有缓慢转变方向意图
                    if (microSlideCount > 10) {
                        scrollDown = dy > 0
                        microSlideCount = 0
                    }
                }
            }
            // 方向仍与记录的滑动方向相反时，忽略本次滑动
            if (isDirectionChanged(scrollDown, dy)) {
                CardLogger.logDebug("GeneralSearchAutoPlayController", "scroll filter out")
                return
            }
        }
        // 第一次过滤出来当前可见的视频
        val visibleVideoInfoList = list

        // 如果可视范围内没有任何元素，直接清除所有的
        if (visibleVideoInfoList.isEmpty()) {
            clearCurrentVideo()
            return
        }

        // 过滤，获取 75% 可视范围内的视频
        var dismissCount = 0

        // Picks the lowest qualifying card when scrolling down and the highest otherwise.
        for (i in visibleVideoInfoList.indices) {
            val position = if (scrollDown) {
                visibleVideoInfoList.size - 1 - i
            } else {
                i
            }
            // 如果被过滤掉，则继续
            if (!shouldAutoPlay(visibleVideoInfoList[position])) {
                dismissCount++
                continue
            }

            val videoInfo = visibleVideoInfoList[position]
            val videoItem = videoInfo.position
            val realItem = feedDateProvider.getCardItems().getOrNull(videoItem)
            // Only viewType 3 yields an Aweme, so cards of other types store an empty aid.
            val aweme = realItem.getAwemeFromCard()

            // 当前位置的视频处于非播放状态时，直接返回不需要通知第三方
            if (videoItem == curVideoInfo.parentPos && !curVideoInfo.isPlaying) {
                return
            }
            if (realItem?.viewType == 2 && curVideoInfo.parentPos == videoItem) {
                // 同一个 item 不会触发 playing 状态的相关逻辑
            } else {
                // Choosing a different card resets childPos to -1.
                curVideoInfo.apply {
                    this.parentPos = videoItem
                    this.childPos = -1
                    this.isPlaying = true
                    this.aid = aweme?.aid.orEmpty()
                }
            }
            // Only the first qualifying card is used, so on this path dismissCount stays below the
            // list size.
            break
        }

        // When every visible card fails its threshold, the selection is kept while its card is
        // still in the list and cleared once it has left; no exposure report is sent in either
        // case.
        if (dismissCount != visibleVideoInfoList.size) {
            notifyControllers(curVideoInfo)
        } else {
            val atList = visibleVideoInfoList.any { it.position == curVideoInfo.parentPos }
            if (!atList) {
                clearCurrentVideo()
            }
        }
    }

    private fun CardItem?.getAwemeFromCard(): Aweme? {
        return if (this?.viewType == 3) {
            (card.videoCard)?.awemeInfo
        } else {
            null
        }
    }

    private fun shouldAutoPlay(c: VideoAreaVisibleBean): Boolean {
        // Example: a card 400 px tall with 320 px visible gives 0.8. That passes for viewType 2,
        // or for a viewType 3 video whose height is at least its width. A wider video, or any
        // viewType 4 card (which gets no Aweme), needs all 400 px. Positions outside the card list
        // return false.
        val realItem = feedDateProvider.getCardItems().getOrNull(c.position) ?: return false
        // 获取到 aweme
        val aweme = realItem.getAwemeFromCard()
        return when (realItem.viewType) {
            // 视频卡片根据视频宽高走不同逻辑：height >= width 时超过 75% 算播放，否则需要完全显示
            3,
            4 -> {
                if (isVideoFinished(aweme)) {
                    c.visibleHeight / c.totalHeight.toFloat() > 0.75
                } else {
                    c.visibleHeight == c.totalHeight
                }
            }
            // 该类型只需要超过 75% 可视范围则算播放
            2 -> {
                c.visibleHeight / c.totalHeight.toFloat() > 0.75
            }
            else -> {
                false
            }
        }
    }

    /**
     * True when the sign of dy disagrees with the recorded direction; a dy of 0 is treated as
     * non-positive.
     */
    private fun isDirectionChanged(scrollDiff: Boolean, dy: Int): Boolean {
        return (dy > 0) != scrollDiff
    }

    /**
     * True only for a video whose height is at least its width; a null aweme or video gives false.
     */
    private fun isVideoFinished(aweme: Aweme?): Boolean {
        val awemeFinished =
            aweme?.video?.let { it.height >= it.width } ?: false

        return awemeFinished
    }

    /**
     * Rects and beans come from pools that are reset right after each handleVisibleList call, once
     * per scroll event or check.
     */
    inner class VideoAutoPlayHelper : RecyclerView.OnScrollListener() {
        private val rectPool = ObjectPool { Rect() }

        private val videoBeanPool = ObjectPool { VideoAreaVisibleBean() }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // RecyclerView also calls onScrolled with 0, 0 after a layout pass; those calls and
            // purely horizontal scrolls are ignored, while checkVisibleVideos forces an evaluation
            // with dy 0.
            if (dy == 0) {
                return
            }
            handleVisibleList(collectVisibleVideos(recyclerView), dy)
            rectPool.reset()
            videoBeanPool.reset()
        }

        fun checkVisibleVideos(recyclerView: RecyclerView) {
            handleVisibleList(collectVisibleVideos(recyclerView), 0)
            rectPool.reset()
            videoBeanPool.reset()
        }

        private fun collectVisibleVideos(recyclerView: RecyclerView): List<VideoAreaVisibleBean> {
            val collectResult = mutableListOf<VideoAreaVisibleBean>()
            val childList = VisibleChildren.getVisibleChildList(recyclerView)
            val listRect = rectPool.acquire()
            // listRect is the list's on-screen area, and each child rect is clipped to it.
            recyclerView.getGlobalVisibleRect(listRect)
            childList.forEach { view ->
                val holder = recyclerView.findContainingViewHolder(view)
                if (holder is CardViewProvider) {
                    holder.getView()?.apply {
                        val targetRect = rectPool.acquire()
                        // Views with no visible area on screen return false and are skipped.
                        if (getGlobalVisibleRect(targetRect)) {
                            if (targetRect.bottom <= listRect.top
                                || targetRect.top >= listRect.bottom
                            ) {
                                return@forEach
                            }
                            // Example: if the list spans 200..1800 and a card view spans 100..500,
                            // visibleHeight is 500 - 200 = 300 of a totalHeight of 400.
                            val realTop = max(targetRect.top, listRect.top)
                            val realBottom = min(targetRect.bottom, listRect.bottom)
                            val beanTmp = videoBeanPool.acquire()
                            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1),
                            // which shouldAutoPlay rejects.
                            beanTmp.position = recyclerView.getChildAdapterPosition(view)
                            beanTmp.visibleHeight = realBottom - realTop
                            beanTmp.totalHeight = height
                            collectResult.add(beanTmp)
                        }
                    }
                }
            }
            return collectResult
        }
    }

    /**
     * lazy keeps one helper, with its pools, per controller.
     */
    private val videoAutoPlayHelperLazy = lazy {
        VideoAutoPlayHelper()
    }

    fun getVideoAutoPlayHelper() = videoAutoPlayHelperLazy.value

    fun attachRecyclerView(recyclerView: RecyclerView) {
        // Resetting the direction to upward makes the first evaluation scan from the top.
        scrollDown = false
        // 清除当前视频信息
        clearCurrentVideo()
        getVideoAutoPlayHelper().checkVisibleVideos(recyclerView)
    }

    fun pause() {
        // pause always reports, because isPlaying is false.
        curVideoInfo.isPlaying = false
        notifyControllers(curVideoInfo)
    }

    fun resume() {
        // isPlaying becomes true even while the page is hidden, in which case no report is sent.
        curVideoInfo.isPlaying = true
        notifyControllers(curVideoInfo)
    }

    /**
     * Leaves childPos and the listeners untouched, unlike clearCurrentVideo.
     */
    fun reset() {
        curVideoInfo.apply {
            this.aid = ""
            this.parentPos = -1
            this.isPlaying = false
        }
    }

}
