/*
 * Shows one chapter as a title plus a horizontally scrolling list of its sections, and records how
 * far the user has scrolled it. bindChapter loads a VideoChapterPosData into the shared adapter
 * and restores its saved position. The scroll listener writes the first visible position and its
 * pixel offset back into that same object, so a later bind or scrollToChapterItem returns to the
 * same place. Scroll gestures are also reported to the tracker, and covers for the next sections
 * are preloaded.
 */
package com.bytedance.ultraman.m_album_feed.section.video

import com.bytedance.mivezo.m_album_feed.section.video.VideoPosData
import com.bytedance.mivezo.m_album_feed.section.video.VideoChapterPosData
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.preload.KnowledgeCoverPreloader
import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.AppLogger
import kotlin.math.max

class KnowledgeVideoChapterItemView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    companion object {
        @JvmField
        var patchRedirect : ChangeQuickRedirect?= null
    }

    /**
     * A single adapter is kept for the life of the view, so each bindChapter replaces its title
     * and sections.
     */
    private val adapter = KnowledgeVideoAdapter()

    /**
     * The chapter currently bound here, which is mutated in place: onScrolled stores pos and
     * offsetX into it, and the scroll calls read them back.
     */
    private var chapterItem: VideoChapterPosData? = null

    /**
     * The last state seen by onScrollStateChanged, kept so that only a change out of idle is
     * tracked.
     */
    private var scrollState : Int = 0

    init {
        View.inflate(context, R.layout.m_album_feed_knowledge_video_section_chapter_item, this)
        // The height comes from the image-height dimension, so this row is as tall as the section
        // images.
        layoutParams =  LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getDimenPixelSize(R.dimen.m_album_feed_knowledge_video_section_chapter_img_height)
        )
        findViewById<RecyclerView>(R.id.video_rv).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (PatchProxy.proxy(
                        arrayOf(
                            outRect,
                            view,
                            parent,
                            state
                        ), this, patchRedirect, false, 6011
                    ).isSupported
                ) {
                    return
                }
                // Spacing example with three items: position 0 gets 20dp on the left, position 1
                // gets 6dp on the left, and position 2 (the last) gets 6dp left and 20dp right.
                // With a single item, the first branch wins, so it gets no right margin.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    outRect.left = dpToPx(20)
                } else {
                    if (parent.adapter?.itemCount == childAdapterPosition + 1) {
                        outRect.left = dpToPx(6)
                        outRect.right = dpToPx(20)
                    } else {
                        outRect.left = dpToPx(6)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.video_rv).setTrackModel(createTrackModel(SlideTrackParamsSetter))
        findViewById<RecyclerView>(R.id.video_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (PatchProxy.proxy(arrayOf(recyclerView, newState), this, patchRedirect, false, 6014)
                        .isSupported
                ) {
                    return
                }
                super.onScrollStateChanged(recyclerView, newState)
                // If all items fit on screen, neither direction can scroll and no event is
                // tracked.
                val shouldTrackScroll = recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1)
                // This fires once per gesture: idle to dragging is tracked, but dragging to
                // settling is not, because scrollState is no longer idle.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE && shouldTrackScroll) {
                    AppLogger.log("KnowledgeVideoChapterItemView", "mobKnowledgeDetailPageAction")
                    KnowledgeDetailPageTracker.trackKnowledgeDetailPageAction(
                        findViewById<RecyclerView>(R.id.video_rv),
                        ScrollTrackConfigurator
                    )
                }
                scrollState = newState
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (PatchProxy.proxy(arrayOf(recyclerView, dx, dy), this, patchRedirect, false, 6015)
                        .isSupported
                ) {
                    return
                }
                val manager = recyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    // On an empty list this is RecyclerView.NO_POSITION (-1). The view lookup then
                    // gives null, so offsetX becomes 0, and the later max(0, ...) clamps the
                    // position.
                    val firstItemPos = manager.findFirstVisibleItemPosition()
                    val firstItemView = manager.findViewByPosition(firstItemPos)

                    chapterItem?.pos = firstItemPos
                    // This is the left edge of the first visible item, which is negative when the
                    // item is partly scrolled off the start.
                    chapterItem?.offsetX = firstItemView?.left ?: 0
                    AppLogger.log("KnowledgeVideoChapterItemView", dx.toString())
                    // A positive dx means moving toward later sections, which is the direction
                    // passed for preloading.
                    KnowledgeCoverPreloader.preloadNextVideoCovers(recyclerView, chapterItem?.chapter?.sections, dx > 0)
                }
            }
        })
        findViewById<RecyclerView>(R.id.video_rv).adapter = adapter
        // The horizontal layout is what the LinearLayoutManager checks in the listener and the
        // scroll methods rely on.
        findViewById<RecyclerView>(R.id.video_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 6020).isSupported) {
            return
        }
        super.onDetachedFromWindow()
        // Resetting to idle lets the first drag after the view is attached again count as a change
        // out of idle.
        findViewById<RecyclerView>(R.id.video_rv).stopScroll()
        scrollState = RecyclerView.SCROLL_STATE_IDLE
    }

    fun scrollToChapterItem(chapter: VideoChapterPosData?) {
        if (PatchProxy.proxy(arrayOf(chapter), this, patchRedirect, false, 6018).isSupported) {
            return
        }
        val manager = findViewById<RecyclerView>(R.id.video_rv).layoutManager
        if (manager is LinearLayoutManager) {
            // Restores the saved first visible position, clamped to 0. With pos 3
            // and offsetX -40, item 3 is placed at x = -40; pos 0 or null gives item 0.
            manager.scrollToPositionWithOffset(
                max(0, chapter?.pos ?: 0),
                chapter?.offsetX ?: 0
            )
        }
    }

    fun bindChapter(cpTitle: String?, chapter: VideoChapterPosData?) {
        if (PatchProxy.proxy(arrayOf(cpTitle, chapter), this, patchRedirect, false, 6019).isSupported) {
            return
        }
        // The chapter is stored before the list is refilled, so scroll callbacks from here on
        // update the new chapter's saved position.
        this.chapterItem = chapter
        // This halts any fling still running from the previous chapter before the data is swapped.
        findViewById<RecyclerView>(R.id.video_rv).stopScroll()
        adapter.setChapterTitle(cpTitle)
        // Each section is tagged with its chapter index and its index within the chapter. A null
        // chapter passes null sections.
        adapter.setSections(chapter?.chapter?.sections?.mapIndexed { index, sectionContent ->
            VideoPosData(
                chapter.chapterIdx,
                index,
                sectionContent
            )
        }
        )
        // Names longer than 16 characters are cut: a 20-character name shows its first 16
        // characters plus "...". A 16-character name is shown unchanged, and null shows "".
        findViewById<DmtTextView>(R.id.chapter_name_tv).text = chapter?.chapter?.chapterName.let {
            if (it != null && it.length > 16) "${it.substring(
                0,
                16
            )}..." else it
        } ?: ""
        val manager = findViewById<RecyclerView>(R.id.video_rv).layoutManager
        if (manager is LinearLayoutManager) {
            // This restores the saved scroll position the same way scrollToChapterItem does.
            manager.scrollToPositionWithOffset(
                max(0, chapter?.pos ?: 0),
                chapter?.offsetX ?: 0
            )
        }
    }

}
