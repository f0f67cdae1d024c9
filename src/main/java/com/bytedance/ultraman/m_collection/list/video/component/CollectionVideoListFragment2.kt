/*
 * Shows a collection's Aweme items in a two-column staggered grid fed by CollectionVideoListVM,
 * and links that grid to a detail feed through TeenBaseFeedFragmentVM. onViewPrepared sets up the
 * adapter and RecyclerView. onSecondaryInit then binds visibility, registers observers and starts
 * the first load. A click copies the adapter's items and the list VM's state into the feed VM and
 * publishes it via FeedStateCache before entering the detail feed. Later currentPosition changes
 * on that VM scroll the grid back to the matching item, and the observers added with
 * observeForever are removed in onDestroy.
 */
package com.bytedance.ultraman.m_collection.list.video.component

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.viewmodel.FeedStateCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenBaseFeedFragmentVM
import com.bytedance.mivezo.i_detail_feed.DetailFeedServiceProxy
import com.bytedance.ultraman.m_collection.CollectionAdapter
import com.bytedance.mivezo.m_collection.CollectionTracker
import com.bytedance.mivezo.m_collection.CollectionViewModel
import com.bytedance.ultraman.m_collection.R
import com.bytedance.mivezo.m_collection.context.FragmentComponentContext
import com.bytedance.ultraman.m_collection.list.video.CollectionVideoListVM
import com.bytedance.mivezo.m_collection.list.video.StaggeredGridLayoutManagerWrapper
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getFormattedString
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.isLaunched
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setGone
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback

class CollectionVideoListFragment2 :
        BaseFragmentHost(),
        FragmentComponentContext,
        KyLoadMoreRecyclerViewAdapter.LoadMoreListener,
        PreloadCallback {

    /**
     * Scoped to `fragment`, so it is null when that is null. LazyThreadSafetyMode.NONE adds no
     * locking, so first access has to come from one thread.
     */
    private val videoListVm: CollectionVideoListVM? by lazy(LazyThreadSafetyMode.NONE) {
        fragment?.let { ViewModelProvider(it).get(CollectionVideoListVM::class.java) }
    }
    /**
     * Scoped to the host activity, so tab index and id values written here are shared with other
     * components of that activity.
     */
    private val collectionVm: CollectionViewModel? by lazy(LazyThreadSafetyMode.NONE) {
        getHostActivity()?.let { ViewModelProvider(it).get(CollectionViewModel::class.java) }
    }
    private val collectionVideoAdapter: CollectionAdapter<Aweme> = CollectionAdapter<Aweme>(this)
    /**
     * Any exception from the provider yields null, and every later use goes through a safe call.
     */
    private val feedVm: TeenBaseFeedFragmentVM? by lazyValue {
        fragment?.let {
            try {
                ViewModelProvider(it).get(TeenBaseFeedFragmentVM::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Scroll target written by needsScroll and read right after it by the currentPosition
     * observer. It can be one less than the resolved position.
     */
    private var position = 0

    /**
     * Both setups need a Context, so nothing is wired when the host activity is absent.
     */
    override fun onViewPrepared(view: View) {
        getHostActivity()?.apply {
            setupAdapter(this)
            setupRecyclerView(this)
        }
    }

    private fun setupAdapter(context: Context) {
        collectionVideoAdapter.apply {
            setLoadMoreListener(this@CollectionVideoListFragment2)
            setFooterTextColor(getColorById(R.color.m_collection_black))
            // A repeated tap makes isDebounced return null, which skips the block. Items that are
            // not Aweme or have no aid are ignored as well.
            setItemClickListener { item, view ->
                isDebounced(view)?.also {
                    (item as? Aweme)?.aid?.let {
                        // All feed VM fields and FeedStateCache are filled before enterDetailFeed,
                        // so they are already set when that call runs.
                        feedVm?.feedList?.value = collectionVideoAdapter.data?.toMutableList() ?: arrayListOf()
                        feedVm?.pageNumber?.value = videoListVm?.resultState?.value?.first
                        feedVm?.pageSize?.value = videoListVm?.actionState?.value
                        feedVm?.hasMore?.value = videoListVm?.isLoading
                        FeedStateCache.feedViewModel = feedVm
                        CollectionTracker.trackVideoClick(view)
                        // The clip reveal starts from the tapped view's full bounds.
                        val animOptions = ActivityOptionsCompat.makeClipRevealAnimation(view, 0, 0, view.width, view.height).toBundle()
                        DetailFeedServiceProxy.enterDetailFeed(
                                context,
                                it,
                                true,
                                2,
                                animOptions,
                                view,
                                collectionListId
                        )
                    }
                }
            }
        }
    }

    private fun setupRecyclerView(context: Context) {
        recyclerView?.also { recyclerView ->
            recyclerView.layoutManager = StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.adapter = collectionVideoAdapter
            // With no item animator, setData replacements redraw without change animations.
            recyclerView.itemAnimator = null
            // Receives this fragment, which implements PreloadCallback below.
            recyclerView.onFlingListener = OnRecyclerViewFlingListener(this@CollectionVideoListFragment2.recyclerView, this)
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Splits one gutter so outer edges get nothing. With S px and 2 spans, column
                    // 0 gets left 0 and right S/2, and column 1 gets left S/2 and right 0, so the
                    // gap between columns is S.
                    val spacing = DensityUtils.dpToPx(8)
                    (parent.layoutManager as? StaggeredGridLayoutManager)?.also { manager ->
                        (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.also { layoutParams ->
                            val spanCount = manager.spanCount
                            val column = layoutParams.spanIndex
                            outRect.left = spacing * column / spanCount
                            outRect.right = spacing - (column + 1) * spacing / spanCount
                        }
                    }
                }
            })
        }
    }

    /**
     * Reports the list VM's isLoaded flag, or false when there is no VM.
     */
    override fun isPageLoading(): Boolean = videoListVm?.isLoaded ?: false

    override fun isVisibleToUser(): Boolean = isHostReady()

    override fun getAwemes(): List<Aweme> = collectionVideoAdapter.data

    /**
     * Observers are registered before loadData, so the first results reach the adapter and feed
     * VM.
     */
    override fun onSecondaryInit() {
        bindSelectionState()
        videoListVm?.also { observeVideoListVm(it) }
        feedVm?.also { observeFeedVm(it) }
        videoListVm?.loadData()
    }

    private fun observeFeedVm(feedViewModel: TeenBaseFeedFragmentVM) {
        // Maps the detail feed's position to a grid index by aid. A value of -1 never scrolls.
        observeLiveDataNonNull(feedViewModel.currentPosition) {
            val list = feedViewModel.feedList.value
            val listPosition = findPosition(it, list, videoListVm?.aidPositionMap)
            if (it != -1 && needsScroll(listPosition)) {
                scrollToPosition(position)
            }
        }
        // Not tied to a lifecycle, so it is removed in onDestroy. Every emission, true or false,
        // calls refresh.
        feedViewModel.refreshing.observeForever(refreshObserver)
    }

    private val refreshObserver = Observer<Boolean> {
        videoListVm?.refresh()
    }

    // Resolves a feed position to a list position by aid; falls back to four items before the end.
    private fun findPosition(feedPosition: Int, list: List<Aweme>?, map: Map<String, Int>?): Int {
        // Missing list or map resolves to 0.
        if (list == null || map == null) return 0
        if (feedPosition > list.size) {
            return  (map.size - 4).coerceAtLeast(0)
        }
        // Scans forward and includes list.size, which getOrNull turns into an empty aid. Example:
        // feedPosition 3, item 3 unmapped, item 4 mapped to 7, so the result is 7. With no match
        // and 10 map entries the result is 6; with 2 entries it is 0.
        for (index in feedPosition..list.size) {
            val aid = list.getOrNull(index)?.aid ?: ""
            if (map[aid] != null) return (map[aid] ?: 0)
        }
        return  (map.size - 4).coerceAtLeast(0)
    }

    private fun observeVideoListVm(vm: CollectionVideoListVM) {
        // Each emission replaces the adapter's whole contents.
        observeLiveDataNonNull(vm.listData) {
            collectionVideoAdapter.setData(it)
        }
        // The first value is also pushed to tabIndexLive. 0 shows the grid and jumps to the top,
        // while -2, -1 and 1 hide it. Other codes leave visibility unchanged.
        observeLiveDataNonNull(vm.resultState) {
            collectionVm?.tabIndexLive?.value = it.first
            when (it.first) {
                0 -> {
                    recyclerView?.let { view -> setVisible(view) }
                    scrollToPosition(0)
                }
                -2, -1, 1 -> {
                    recyclerView?.let { view -> view.setGone() }
                }
            }
        }
        observeLiveDataNonNull(vm.actionState) {
            collectionVideoAdapter.handleLoadState(it)
        }
        // playTime and duration are forwarded into the activity-scoped collection VM.
        observeLiveDataNonNull(vm.playTime) {
            collectionVm?.collectionIdLive?.value = it
        }
        observeLiveDataNonNull(vm.duration) {
            collectionVm?.studyingIdLive?.value = it
        }

        // A second playTime observer sets the footer text, using the other tip when total is 0 or
        // less and the formatted tip otherwise. The empty footer is shown only when isLoading is
        // exactly false.
        observeLiveDataNonNull(vm.playTime) { total ->
            if (total <= 0) {
                collectionVideoAdapter.setNoMoreText(getStringById(R.string.m_collection_empty_other_tip))
                if (videoListVm?.isLoading == false) {
                    collectionVideoAdapter.showLoadMoreEmpty()
                }
            } else {
                collectionVideoAdapter.setNoMoreText(getFormattedString(R.string.m_collection_empty_tip, total))
                if (videoListVm?.isLoading == false) {
                    collectionVideoAdapter.showLoadMoreEmpty()
                }

            }
        }
        // These three registrations live outside the fragment lifecycle. actionState is observed
        // twice: once for the footer and once for the feed VM.
        vm.moreList.observeForever(dataObserver)

        vm.refreshList.observeForever {
            feedVm?.refreshList?.value = it
        }

        vm.actionState.observeForever(statusObserver)

    }

    /**
     * Keeps the feed VM's paging fields in step with every action state, using the same fields the
     * click handler fills.
     */
    private val statusObserver = Observer<Int> {
        feedVm?.pageSize?.value = it
        feedVm?.hasMore?.value = videoListVm?.isLoading
    }

    /**
     * Appends each new page to the feed VM's list. If that list is null, it stays null.
     */
    private val dataObserver = Observer<List<Aweme>> { awemeList ->
        feedVm?.feedList?.value = feedVm?.feedList?.value?.plus(awemeList)
        feedVm?.moreList?.value = awemeList
    }

    private fun CollectionAdapter<Aweme>.handleLoadState(state: Int) {
        // Codes not listed leave the footer unchanged.
        when (state) {
            -2 -> showLoadMoreError()
            -1 -> showLoadMoreEmpty()
            0, 2 -> resetLoadMoreState()
            1 -> showLoadMoreLoading()
        }
    }

    private fun bindSelectionState() {
        // On each visibility change, the VM decides whether to refresh and the adapter is
        // notified.
        addVisibilityCallback { visible ->
            videoListVm?.refreshIfNeeded(visible)
            collectionVideoAdapter.dispatchVisibilityChange(visible)
        }
    }

    override fun preload() {
        // Loads more only once isLaunched reports true.
        if (isLaunched()) {
            onLoadMore()
        }
    }

    override fun setPreloadEnabled(enabled: Boolean) {
        // The enabled flag is not read; every call shows the empty footer.
        collectionVideoAdapter.showLoadMoreEmpty()
    }

    /**
     * Mirrors isLoading, or false without a VM.
     */
    override fun canPreload() = videoListVm?.isLoading ?: false

    override fun onLoadMore() {
        // Load-more is served by the list VM's refresh.
        videoListVm?.refresh()
    }

    // Returns false when the target is already visible; odd positions are aligned to the row start.
    private fun needsScroll(target: Int): Boolean {
        // Set before any check, so without a StaggeredGridLayoutManagerWrapper the caller scrolls
        // to the raw target.
        position = target
        recyclerView?.layoutManager?.also { layoutManager ->
            if (layoutManager is StaggeredGridLayoutManagerWrapper) {
                layoutManager.findFirstVisibleItemPositions(null)?.also { firstList ->
                    layoutManager.findLastVisibleItemPositions(null)?.also { lastList ->
                        val lastVisible = lastList[1]
                        val firstVisible: Int = firstList[0]
                        return if (firstVisible <= target && lastVisible >= target) {
                            false
                        } else {
                            if (target % 2 != 0) {
                                position = target - 1
                            }
                            true
                        }
                    }
                }
            }
        }
        return true
    }

    private fun scrollToPosition(position: Int) {
        recyclerView?.also {
            (it.layoutManager as? StaggeredGridLayoutManager)?.apply {
                // Offset 0 aligns the item with the top edge.
                scrollToPositionWithOffset(position, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers registered as fields with observeForever.
        feedVm?.refreshing?.removeObserver(refreshObserver)
        videoListVm?.moreList?.removeObserver(dataObserver)
        videoListVm?.actionState?.removeObserver(statusObserver)
    }

    private val recyclerView: RecyclerView?
        get() = hostFragment?.let {
            // Looked up on every access, and `!!` requires the host fragment's view to exist.
            it.view!!.findViewById<RecyclerView>(R.id.collection_recycler_view)
        }

    private val collectionListId: String
        get() = "collect_list_" + (ServiceManager.getService(IBdtrackerService::class.java)?.userId
                ?: "")
}
