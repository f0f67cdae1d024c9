/*
 * Shows an album's video chapters in a vertical RecyclerView and sizes the video section around
 * the graph and challenge sections that share its container. On lazy init the component observes
 * album detail, the recently viewed section id and a page index from view models. A global layout
 * listener on the host window measures the sibling sections and picks a fixed or weighted height
 * for the video section. It then sets visible and replays the chapter binding and scroll, so
 * bindChapters and scrollToSection do nothing until that listener has passed its guards once.
 * Scroll callbacks drive preloading, the more-content arrow and a tracking event.
 */
package com.bytedance.mivezo.m_album_feed.section.video

import com.bytedance.ultraman.m_album_feed.section.video.NoOpTrackConfigurator
import com.bytedance.ultraman.m_album_feed.section.video.KnowledgeVideoChapterAdapter
import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.preload.AlbumAwemePreloadHelper
import com.bytedance.mivezo.m_album_feed.preload.KnowledgeCoverPreloader
import com.bytedance.mivezo.m_album_feed.section.AlbumKnowledgeFragment
import com.bytedance.mivezo.m_album_feed.viewmodel.KnowledgeDataVM
import com.bytedance.mivezo.m_album_feed.viewmodel.RecentlyViewedVideoVM
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.removeFromParent
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.AppLogger

/**
 * The preload helper is called on every scroll step with the current chapter list. The activity is
 * read only in onDetach, to unregister the global layout listener.
 */
class KnowledgeVideoComponent(private val listener: AlbumAwemePreloadHelper?, private val activity: Activity?) : AlbumKnowledgeFragment() {

    private companion object {
        private const val TAG = "KnowledgeVideoComponent"
    }

    /**
     * Last scroll state seen, so the tracking event fires only on the change from idle to moving.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Measurements of the sibling sections from the previous layout pass. They start at -1, which
     * no real height or visibility constant equals, so the first pass always runs.
     */
    private var graphHeight = -1
    private var graphVisibility = -1
    private var challengeHeight = -1
    private var challengeVisibility = -1
    /**
     * True when every chapter fits at its natural height. The item decoration reads it to add
     * spacing below the last chapter.
     */
    private var expanded = false

    /**
     * Gate for bindChapters and scrollToSection. Only the global layout listener sets it, after it
     * has sized the section.
     */
    private var visible = false

    private val chapterAdapter by lazyValue { KnowledgeVideoChapterAdapter() }
    private val knowledgeDataVM by lazyValue { KnowledgeDataVM.obtain(getKyFragment()) }
    private val recentlyViewedVM by lazyValue { RecentlyViewedVideoVM.obtain(fragment?.activity) }

    private var firstLoadTracked = false


    /**
     * Rebuilds chapterItems in place, because the preloaders receive that same list object.
     * Chapters whose sections are null or empty are dropped, and each kept chapter is wrapped with
     * its index in the filtered list. For example, chapters [A with 2 sections, B with none, C
     * with 2] become A at 0 and C at 1.
     */
    private fun bindChapters(albumDetailV3: AlbumDetailV3?) {
        if (!visible) return
        val chapterPosList = chapterItems
        chapterPosList.clear()
        // A null chapter yields false in the filter, so the !! below only sees non-null entries.
        albumDetailV3?.chapters?.filter { chapter ->
            chapter?.sections?.isNotEmpty() ?: false
        }?.mapIndexed { index, knowledgeVideoChapter ->
            VideoChapterPosData(knowledgeVideoChapter!!, index, 0)
        }?.let(chapterPosList::addAll)
        chapterAdapter.setChapterTitle(albumDetailV3?.albumId)
        chapterAdapter.setChapters(chapterPosList)
        // Reports the time from the view model's endTime to this bind, counting a null endTime as
        // 0. dev_is_preload is 1 when the view model already reported data.
        if (!firstLoadTracked) {
            val currentTime = System.currentTimeMillis()
            val endTime = knowledgeDataVM?.endTime
            val duration = currentTime - (endTime ?: 0L)
            DevUserPerceptibleTracker.track {
                putParam("dev_scene", "Knowledge")
                putParam("dev_sub_scene", "FirstLoad")
                putParam("dev_status", "success")
                putParam("dev_duration", duration)
                putParam("dev_is_preload", if (knowledgeDataVM?.hasData == true) 1 else 0)
                knowledgeDataVM?.lastId?.let {
                    putParam("dev_api_duration", it)
                }
            }
        }
        // Set after the first bind that gets past the visible gate, so later album updates never
        // report again.
        firstLoadTracked = true
    }

    /**
     * Marks the section inside its chapter and scrolls the list so the chapter before it stays
     * partly in view. Only a non-null sectionId can match. When no chapter contains the section,
     * chapterIndex is -1 and no item is marked.
     */
    private fun scrollToSection(sectionId: String?) {
        if (!visible) return
        val chapters = chapterItems
        val chapterIndex = chapters.indexOfFirst {
            it.chapter?.sections?.any { section ->
                section?.sectionId != null && section.sectionId == sectionId
            } ?: false
        }
        chapters.getOrNull(chapterIndex)
            ?.apply {
                // pos is the section's index within the matched chapter, or -1 if the chapters
                // list is null.
                this.pos = chapter?.sections?.indexOfFirst { s -> s?.sectionId == sectionId }
                    ?: -1
                this.offsetX = getDimenPixelSize(2131165398)
            }

        val rcv: RecyclerView? = fragment.requireView().findViewById(R.id.knowledge_chapter_rv)
        if (rcv == null) return
        // Example: for chapterIndex 3 the list scrolls to position 2 with an offset of minus one
        // item space. For index 1 or -1 it scrolls to position 0 with offset 0.
        val indexToPosition = if (chapterIndex - 1 <= 0) 0 else -getDimenPixelSize(2131165392)
        val scrollPos = chapterIndex - 1
        (rcv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            Math.max(0, scrollPos),
            indexToPosition
        )
        AppLogger.d(TAG, "relocate pos: ${Math.max(0, scrollPos)}; offset: $indexToPosition")
        // The payload lets the adapter update the marked chapter without a full rebind.
        chapterAdapter.notifyItemChanged(chapterIndex, "pos_offset_change")
    }

    /**
     * Hides the arrow when the computed section height fits inside the list. Otherwise it shows
     * the arrow unless the last item is completely visible. For example, with 5 items and last
     * completely visible index 4, 4 + 1 equals 5, so the arrow is hidden. With no completely
     * visible item the index is -1, so the arrow shows.
     */
    private fun updateArrowVisibility(
        rcv: RecyclerView?
    ) {
        rcv ?: return
        val chapterListRcv = rcv
        val lm = (chapterListRcv.layoutManager as? LinearLayoutManager) ?: return
        val lastVisibleIndex = lm.findLastCompletelyVisibleItemPosition()
        val count = chapterListRcv.adapter?.itemCount ?: 0
        val arrow = fragment.requireView().findViewById<View>(R.id.knowledge_video_arrow)
        if (this.computeSectionHeight() <= chapterListRcv.height) {
            arrow.setVisibleOrGone(false)
            return
        }
        arrow.setVisibleOrGone(lastVisibleIndex + 1 != count)
        arrow.requestLayout()
        arrow.invalidate()
    }

    override fun onLazyInit() {
        super.onLazyInit()
        observeLiveData(knowledgeDataVM?.albumDetailLive) {
            bindChapters(it)
        }
        observeLiveData(recentlyViewedVM?.urlLive) {
            scrollToSection(it)
        }
        // Page 1 shows the controller view. Pages 0 and -1 hide it and also detach it from its
        // parent. Any other page only hides it.
        observeLiveData(knowledgeDataVM?.pageIndexLive) { pageIndex ->
            fragment.apply {
                when (pageIndex) {
                    1 -> {
                        requireView().findViewById<View>(R.id.controller_view).setVisibleOrGone()
                    }
                    0, -1 -> {
                        requireView().findViewById<View>(R.id.controller_view).setVisibleOrGone(false)
                        requireView().findViewById<View>(R.id.controller_view).removeFromParent()
                    }
                    else -> {
                        requireView().findViewById<View>(R.id.controller_view).setVisibleOrGone(false)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any fling in progress, so onScrolled, and with it the preloading, stops while
        // paused.
        fragment.requireView().findViewById<RecyclerView>(R.id.knowledge_chapter_rv).stopScroll()
    }

    override fun onDetach() {
        super.onDetach()
        activity?.window?.decorView?.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Height the chapters need inside the list: count item heights plus count minus 1 spacings
     * plus a fixed extra dimension. With 3 chapters that is 3 item heights plus 2 spacings plus
     * the extra. With no chapters it is the extra alone.
     */
    private fun computeSectionHeight(): Int {
        val count = chapterAdapter.getBasicItemCount()
        if (count == 0) {
            return getDimenPixelSize(2131165400)
        }
        return count * getDimenPixelSize(2131165393) +
                (count - 1) * getDimenPixelSize(2131165392) +
                getDimenPixelSize(2131165400)
    }

    /**
     * Single list shared by reference with the adapter binding, the scroll handling and both
     * preloaders. bindChapters mutates it in place.
     */
    private val chapterItems: MutableList<VideoChapterPosData> = mutableListOf()

    override fun onViewPrepared(view: View) {
        super.onViewPrepared(view)
        // Adds one item space above every item except position 0 and items with view type
        // Integer.MIN_VALUE. The last basic item gets the same space below it, but only while
        // expanded.
        view.findViewById<RecyclerView>(R.id.knowledge_chapter_rv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                val viewType = parent.adapter?.getItemViewType(pos)
                outRect.bottom = 0
                if (pos == chapterAdapter.getBasicItemCount() - 1) {
                    if (expanded) {
                        outRect.bottom = getDimenPixelSize(2131165392)
                    }
                }
                if (pos != 0 && viewType != Integer.MIN_VALUE) {
                    outRect.top = getDimenPixelSize(2131165392)
                }
            }
        })

        view.findViewById<RecyclerView>(R.id.knowledge_chapter_rv).layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.knowledge_chapter_rv).adapter = chapterAdapter
        view.findViewById<RecyclerView>(R.id.knowledge_chapter_rv).setTrackModel(createTrackModel {
            putIfNull("action", "slide_vertical")
        })
        view.findViewById<RecyclerView>(R.id.knowledge_chapter_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val scrollable = recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1)
                // Tracks once per gesture: only when leaving idle, and only if the list can scroll
                // in either direction.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE && scrollable) {
                    AppLogger.d(TAG, "mobKnowledgeDetailPageAction")
                    KnowledgeDetailPageTracker.trackKnowledgeDetailPageAction(
                        view.findViewById<RecyclerView>(R.id.knowledge_chapter_rv),
                        NoOpTrackConfigurator
                    )
                }
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The helper gets true only when one scroll step moves more than 9 px in the
                // positive direction. The cover preloader gets true for any positive step.
                listener?.preloadVisibleChapters(recyclerView, knowledgeDataVM?.albumId, chapterItems, dy > 9)
                KnowledgeCoverPreloader.preloadNextChapterCovers(recyclerView, chapterItems, dy > 0)
                updateArrowVisibility(recyclerView)
            }
        })
        val layout = view.findViewById<LinearLayout>(R.id.section_container)
        val vto = layout.viewTreeObserver
        AppLogger.d(TAG, "initViews ${vto}")
        // Registered on the whole window, so any layout change in the host re-runs the section
        // sizing.
        getHostActivity()?.window?.decorView?.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // Cancels drawing, by returning false, until 100 ms have passed since the view model's
        // startTime. For example, 40 ms after startTime the frame is skipped. A null startTime
        // counts as 0, so drawing goes ahead. This listener is never removed, so the check runs
        // before every draw.
        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val loadVideoEnd = knowledgeDataVM?.startTime ?: 0L
                val currentTime = System.currentTimeMillis()
                val artificialVideoArrivedTime = currentTime - loadVideoEnd
                return artificialVideoArrivedTime >= 100
            }
        })
    }

    /**
     * Recomputes the video section's layout whenever the window lays out, then binds chapters and
     * restores the scroll position.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            AppLogger.d(TAG, toString())
            val fragment = this@KnowledgeVideoComponent.fragment ?: return
            if (!this@KnowledgeVideoComponent.isHostReady()) {
                return
            }
            // Without loaded album detail the listener returns before visible is set, so chapters
            // stay unbound until data and a layout pass both exist.
            val albumDetailV3 = knowledgeDataVM?.albumDetailLive?.value ?: return
            val graphContainerHeight = fragment.requireView().findViewById<FrameLayout>(R.id.knowledge_graph_section).height
            val graphContainerVisibility = fragment.requireView().findViewById<FrameLayout>(R.id.knowledge_graph_section).visibility
            val challengeContainerHeight = fragment.requireView().findViewById<RelativeLayout>(R.id.knowledge_challenge_section).height
            val challengeContainerVisibility = fragment.requireView().findViewById<RelativeLayout>(R.id.knowledge_challenge_section).visibility

            // Setting layout params below triggers another layout pass. This comparison makes that
            // pass return early when the sibling sections have not changed.
            if (graphHeight == graphContainerHeight && graphVisibility == graphContainerVisibility && challengeHeight == challengeContainerHeight &&
                challengeVisibility == challengeContainerVisibility) {
                return
            }
            graphHeight = graphContainerHeight
            graphVisibility = graphContainerVisibility
            challengeHeight = challengeContainerHeight
            challengeVisibility = challengeContainerVisibility

            updateArrowVisibility(fragment.requireView().findViewById(R.id.knowledge_chapter_rv))

            val defaultItemHeight = getDimenPixelSize(2131165393)
            val defaultItemSpace = getDimenPixelSize(2131165392)
            val itemNo = albumDetailV3.chapters.count { chapter ->
                chapter?.sections?.isNotEmpty() ?: false
            }
            // Natural height: 60dp of chrome plus the chapter items and gaps, plus 20dp when any
            // chapter exists. For 3 chapters that is 60dp + 3 item heights + 2 spaces + 20dp. For
            // 0 chapters it is 60dp.
            val sectionContainerDefaultHeight = 60.dp + (itemNo * defaultItemHeight + Math.max(0, (itemNo - 1)) * defaultItemSpace) + (if (itemNo > 0) 20.dp else 0)
            AppLogger.d(TAG, "expectVideoSectionHeight: $sectionContainerDefaultHeight")
            val sectionContainerHeight = fragment.requireView().findViewById<LinearLayout>(R.id.section_container).height
            // Room left in the container: its height minus each visible sibling section plus a
            // 12dp gap, minus another 14dp.
            val maxSectionHeight =
                sectionContainerHeight -
                        (if (graphContainerVisibility == View.VISIBLE) graphContainerHeight + 12.dp else 0) -
                        (if (challengeContainerVisibility == View.VISIBLE) challengeContainerHeight + 12.dp else 0) -
                        14.dp
            // Chapters don't fit: the list takes the remaining height and becomes expandable
            if (sectionContainerDefaultHeight > maxSectionHeight) {
                // Collapsed: zero height with weight 1, so the section fills whatever the
                // container leaves. The adapter shows a footer in its load-more empty state.
                expanded = false
                chapterAdapter.setShowFooter(true)
                chapterAdapter.showLoadMoreEmpty()
                val videoSection = fragment.requireView().findViewById<RelativeLayout>(R.id.knowledge_video_section)
                val margin = 12.0
                val normalLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                    .apply {
                        this@apply.weight = 1F
                        topMargin = margin.dp
                        marginStart = margin.dp
                        bottomMargin = margin.dp
                        marginEnd = margin.dp
                    }
                videoSection.layoutParams = normalLp
            } else {
                // Expanded: the section takes exactly its natural height, and the footer and
                // load-more state are cleared.
                expanded = true
                chapterAdapter.setShowFooter(false)
                chapterAdapter.resetLoadMoreState()
                val videoSection = fragment.requireView().findViewById<RelativeLayout>(R.id.knowledge_video_section)
                val margin = 12.0
                val normalLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sectionContainerDefaultHeight)
                    .apply {
                        topMargin = margin.dp
                        marginStart = margin.dp
                        bottomMargin = margin.dp
                        marginEnd = margin.dp
                    }
                videoSection.layoutParams = normalLp
            }
            // Needed because expanded may have changed, and the decoration's bottom spacing for
            // the last item depends on it.
            fragment.requireView().findViewById<RecyclerView>(R.id.knowledge_chapter_rv).invalidateItemDecorations()
            // Replays the current LiveData values, because the observer calls made while visible
            // was false had no effect.
            visible = true
            bindChapters(
                knowledgeDataVM?.albumDetailLive?.value
            )
            scrollToSection(
                recentlyViewedVM?.urlLive?.value
            )

            AppLogger.i(TAG,
                "graph height: $graphContainerHeight; " + "graph visibility: $graphContainerVisibility; " + "challenge height: $challengeContainerHeight; " + "challenge visibility: $challengeContainerVisibility; " + "section height: ${sectionContainerHeight}"
            )
        }
    }
}
