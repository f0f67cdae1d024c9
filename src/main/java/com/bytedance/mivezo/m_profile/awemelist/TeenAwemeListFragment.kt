/*
 * Shows Aweme items in a three-column grid backed by a TeenAwemeListViewModel, with a status view
 * for loading and error states and a footer for paging. onViewInit builds the status view, the
 * adapter and the recycler view, then onPostViewCreated subscribes to the view model's live data
 * and starts the first refresh. reloadData checks the network first; when offline it leaves
 * pendingRefresh set, so the visibility callback retries once the fragment is shown again. Paging
 * goes through PreloadCallback, and preload loads the next page only while hasMoreLiveData has
 * enabled it. Clicking an item hands a copy of the list and the view model to FeedStateCache
 * before opening the detail feed.
 */
package com.bytedance.mivezo.m_profile.awemelist
import com.bytedance.ultraman.m_profile.awemelist.TeenAwemeAdapter
import com.bytedance.ultraman.m_profile.awemelist.TeenAwemeListViewModel

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.api.params.FeedFlag
import com.bytedance.mivezo.common_feed.quick.viewmodel.FeedStateCache
import com.bytedance.mivezo.i_detail_feed.DetailFeedServiceProxy
import com.bytedance.mivezo.i_profile.ProfileListener
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.isVisible
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.common.util.NetworkUtils
import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollableHelper
import com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.aweme.views.FpsRecyclerView
import com.ss.android.ugc.aweme.views.OffsetScrollable
import com.ss.android.ugc.aweme.views.WrapGridLayoutManager

abstract class TeenAwemeListFragment @JvmOverloads constructor(val pageType: Int = 0) : KyBaseFragment(),
    ScrollableHelper.ScrollableContainer, PreloadCallback {

    companion object

    /**
     * Gets onClose right before scrollToPositionIfNeeded moves the grid to a hidden item.
     */
    private var profileListenerRef: ProfileListener? = null

    var adapter: TeenAwemeAdapter? = null
        private set

    /**
     * Only setPreloadEnabled writes this, from hasMoreLiveData, and it controls both canPreload
     * and preload.
     */
    private var preloadEnabled = false

    var statusBuilder: DmtStatusView.Builder? = null
        private set

    var viewModel: TeenAwemeListViewModel? = null

    /**
     * Restored in onCreate from the "recreated_aid" key that onSaveInstanceState writes. The
     * messageLiveData observer uses it only when the emitted aid is null.
     */
    private var recreatedAid: String? = null

    /**
     * Stays empty when the arguments bundle or its "enter_from" key is missing.
     */
    private var enterFrom = ""

    /**
     * Starts true, so the first visible callback after view init runs reloadData. Only a
     * reloadData that starts a refresh while online clears it.
     */
    private var pendingRefresh = true

    /**
     * Kept as a field because it is registered with observeForever, which has no lifecycle.
     * onDestroyView must remove this same instance, or it would keep calling loadMoreData after
     * the view is gone.
     */
    private val reloadObserver = Observer<Boolean> {
        viewModel?.loadMoreData()
    }

    /**
     * Each cell gets 2dp on the left and on the right, so neighbouring cells end up 4dp apart. The
     * 4dp bottom inset matches that gap between rows.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val d = 2.0
            outRect.left = DensityUtils.dpToPx(d)
            outRect.right = DensityUtils.dpToPx(d)
            outRect.bottom = DensityUtils.dpToPx(4.0)
        }
    }

    /**
     * Lets callers force a full reload the next time the fragment becomes visible.
     */
    fun markPendingRefresh() {
        pendingRefresh = true
    }

    override fun canPreload(): Boolean {
        return preloadEnabled
    }

    /**
     * The callback fires on each visibility change, and it only reloads when the fragment is shown
     * and a refresh is still pending.
     */
    private fun observeNetworkRetry() {
        addVisibilityCallback { visible ->
            if (visible && pendingRefresh) {
                reloadData()
            }
        }
    }

    override fun preload() {
        if (preloadEnabled) {
            resetAndLoad()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        observeViewModel()
        refreshStatus()
    }

    /**
     * Clicks on grid cells go to onItemClick, which subclasses may override.
     */
    private fun initAdapter() {
        adapter = TeenAwemeAdapter { view, aweme -> onItemClick(view, aweme) }
        adapter?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Counts against the 3 columns of the grid. For example, with 7 items, positions 0 to
            // 6 take one column each and position 7, the footer, takes 3.
            override fun getSpanSize(position: Int): Int {
                // The load-more footer spans the whole row.
                return if (position >= (adapter?.getData()?.size ?: 0)) 3 else 1
            }
        })
    }

    /**
     * Shows the footer's loading state before the request, so the spinner is visible while the
     * next page loads.
     */
    private fun resetAndLoad() {
        adapter?.showLoadMoreLoading()
        adapter?.setShowFooter(true)
        adapter?.getLoadMoreView()?.setVisibility(View.VISIBLE)
        viewModel?.loadMoreData()
    }

    /**
     * Swaps in a new empty list instead of changing the current one, so observers of
     * awemeListLiveData see a change.
     */
    fun clearAwemeList() {
        viewModel?.awemeListLiveData?.value = ArrayList()
    }

    fun scrollToTop() {
        if (isViewValid()) {
            // smoothScrollToPosition needs laid-out children, so an empty grid is left alone.
            if ((view?.findViewById<FpsRecyclerView>(R.id.awemeRecyclerView)?.childCount ?: 0) > 0) {
                requireView().findViewById<FpsRecyclerView>(R.id.awemeRecyclerView).smoothScrollToPosition(0)
            }
        }
    }

    override fun getScrollView(): View? {
        return if (!isViewValid()) null else view?.findViewById<FpsRecyclerView>(R.id.awemeRecyclerView)
    }

    /**
     * Returns 0 when the status view is hidden, so callers only count its height while it is on
     * screen.
     */
    open fun getStatusViewHeight(): Int {
        var height = 0
        if (isVisible(view?.findViewById<DmtStatusView>(R.id.statusView))) {
            height = requireView().findViewById<DmtStatusView>(R.id.statusView).height
        }
        return height
    }

    /**
     * Observers tied to viewLifecycleOwner go away on their own, but the observeForever observer
     * has to be removed here by hand.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        viewModel?.loadMoreTriggerLiveData?.removeObserver(reloadObserver)
    }

    fun refreshStatus() {
        view?.findViewById<DmtStatusView>(R.id.statusView)?.showLoading()
        viewModel?.refreshData()
    }

    /**
     * The error view's button retries the load and posts FeedFlag(true) on the event bus. The
     * method returns early, leaving statusBuilder unset, when the fragment has no context.
     */
    open fun initStatusBuilder() {
        val context = context ?: return
        statusBuilder = KyStatusViewFactory.createBuilder(context)
        val errorView = KyStatusViewFactory.createView(DialogPresets.iconTextCaptionPreset(), context) {
            btnClickBlock = {
                reloadData()
                EventBusHelper.post(FeedFlag(true))
            }
        }
        statusBuilder?.setErrorView(errorView)
    }

    private fun setupStatusView() {
        initStatusBuilder()
        view?.findViewById<DmtStatusView>(R.id.statusView)?.setBuilder(statusBuilder)
        // Sizes the status view using the profile tabs height dimension.
        view?.findViewById<DmtStatusView>(R.id.statusView)?.setUseScreenHeight(getDimenPixelSize(R.dimen.profile_tabs_height))
        view?.findViewById<DmtStatusView>(R.id.statusView)?.showLoading()
    }

    private fun setupRecyclerView() {
        val recyclerView = view?.findViewById<FpsRecyclerView>(R.id.awemeRecyclerView)
        if (recyclerView != null) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
            // The 3 columns here must match the span of 3 that the footer uses in initAdapter.
            recyclerView.setLayoutManager(WrapGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false))
            recyclerView.setAdapter(adapter)
            recyclerView.addItemDecoration(itemDecoration)
            // Passes this fragment as the PreloadCallback, so flings can trigger preload. That
            // call does nothing until preloading is enabled.
            recyclerView.setOnFlingListener(
                OnRecyclerViewFlingListener(view?.findViewById<FpsRecyclerView>(R.id.awemeRecyclerView), this)
            )
        }
    }

    /**
     * If the view is invalid, it returns without changing pendingRefresh. Offline, it shows a
     * toast and the error state and keeps the refresh pending. Online, it clears the list and then
     * starts a refresh.
     */
    fun reloadData() {
        if (!isViewValid()) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastHelper.showToast(R.string.teen_network_error_please_retry)
            view?.findViewById<DmtStatusView>(R.id.statusView)?.showError()
            pendingRefresh = true
            return
        }
        clearAwemeList()
        refreshStatus()
        pendingRefresh = false
    }

    /**
     * Subscribes to the view model's live data. onPostViewCreated calls this after onViewInit, so
     * the adapter already exists when the observers fire.
     */
    open fun observeViewModel() {
        viewModel?.messageLiveData?.observe(viewLifecycleOwner, Observer<String> { aid ->
            // After recreation, fall back to the aid saved in the instance state.
            if (aid == null && recreatedAid != null) {
                adapter?.keyword = recreatedAid
            } else {
                adapter?.keyword = aid
            }
        })
        viewModel?.keywordLiveData?.observe(viewLifecycleOwner, Observer<String> {
            refreshStatus()
        })
        viewModel?.hasMoreLiveData?.observe(viewLifecycleOwner, Observer<Boolean> {
            setPreloadEnabled(it)
        })
        viewModel?.statusLiveData?.observe(viewLifecycleOwner, Observer<Int> {
            onStatusChanged(it)
        })
        viewModel?.loadMoreStateLiveData?.observe(viewLifecycleOwner, Observer<Int> {
            updateLoadMoreState(it)
        })
        viewModel?.loadMoreTriggerLiveData?.observeForever(reloadObserver)
        viewModel?.scrollPositionLiveData?.observe(viewLifecycleOwner, Observer<Int> {
            scrollToPositionIfNeeded(it)
        })
    }

    fun setProfileListener(profileListener: ProfileListener?) {
        this.profileListenerRef = profileListener
    }

    override fun onInitArguments(bundle: Bundle?) {
        super.onInitArguments(bundle)
        if (bundle != null) {
            val string = bundle.getString("enter_from")
            if (string != null) {
                enterFrom = string
            }
        }
    }

    /**
     * The base version shows the loading state whatever status comes in. Subclasses can react to
     * the value itself.
     */
    open fun onStatusChanged(status: Int): Unit? {
        return view?.findViewById<DmtStatusView>(R.id.statusView)?.showLoading()
    }

    // -2 marks an error, 0 resets the footer, anything else means no more data.
    open fun updateLoadMoreState(state: Int): Unit? {
        // For example, state 5 goes to the else branch and shows the "no more data" footer, just
        // like any value that is neither -2 nor 0.
        return when (state) {
            -2 -> adapter?.showLoadMoreError(true)
            0 -> adapter?.resetLoadMoreState()
            else -> adapter?.showLoadMoreEmpty()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recreatedAid = savedInstanceState?.getString("recreated_aid")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the adapter's current keyword so a recreated fragment can restore it through
        // recreatedAid.
        outState.putString("recreated_aid", adapter?.keyword)
    }

    private fun scrollToPositionIfNeeded(position: Int) {
        // -1 means there is no target. Items that are already fully visible are not scrolled to.
        if (position != -1 && isPositionHidden(position)) {
            profileListenerRef?.onClose()
            val layoutManager = view?.findViewById<FpsRecyclerView>(R.id.awemeRecyclerView)?.layoutManager
            (layoutManager as? OffsetScrollable)?.scrollToPositionWithOffset(position, 0)
        }
    }

    // True when the item at the position is not completely visible.
    private fun isPositionHidden(position: Int): Boolean {
        // For example, if rows 3 to 8 are fully visible, position 9 counts as hidden. Any layout
        // manager that is not a LinearLayoutManager makes every position count as hidden.
        val layoutManager = view?.findViewById<FpsRecyclerView>(R.id.awemeRecyclerView)?.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager
        if (linearLayoutManager != null) {
            val findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            if (findFirstCompletelyVisibleItemPosition <= position && findLastCompletelyVisibleItemPosition >= position) {
                return false
            }
        }
        return true
    }

    fun updateFilter(aid: String?) {
        viewModel?.postMessage(aid)
    }

    /**
     * initAdapter must run before setupRecyclerView, because that method attaches the adapter
     * field to the recycler view.
     */
    override fun onViewInit(view: View) {
        super.onViewInit(view)
        setupStatusView()
        initAdapter()
        setupRecyclerView()
        observeNetworkRetry()
        // Pauses the view model while the fragment is hidden. On showing it, this clears the
        // isLoadingMore flag that onItemClick sets before it opens the detail feed.
        addVisibilityCallback { visible ->
            viewModel?.isPaused = !visible
            if (visible) {
                viewModel?.isLoadingMore = false
            }
        }
    }

    fun applyAid(aid: String?) {
        viewModel?.postKeyword(aid)
    }

    /**
     * Turning preloading off detaches the load-more listener and leaves the footer showing its
     * empty state, so paging stops.
     */
    override fun setPreloadEnabled(enabled: Boolean) {
        preloadEnabled = enabled
        if (!enabled) {
            adapter?.setLoadMoreListener(null)
            adapter?.setShowFooter(true)
            adapter?.showLoadMoreEmpty()
        }
    }

    open fun onItemClick(view: View?, aweme: Aweme?) {
        val activity = activity ?: return
        if (view == null) {
            return
        }
        // The network check only applies when an item is present. A null aweme still publishes the
        // list but opens nothing.
        if (aweme != null && !NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.showToast(R.string.teen_network_error_please_retry)
            return
        }
        viewModel?.isLoadingMore = true
        // toMutableList copies the adapter data, so later changes to the adapter don't touch the
        // list handed to the detail feed.
        val awemeList = adapter?.getData()?.toMutableList() ?: ArrayList()
        viewModel?.feedList?.value = awemeList
        viewModel?.statusLiveData?.value = 0
        // Shares this view model through FeedStateCache, so the detail feed works on the same list
        // and paging state.
        FeedStateCache.feedViewModel = viewModel
        if (aweme != null) {
            val aid = aweme.aid
            if (aid != null) {
                view.setTrackModel(createTrackModel { putIfNull("event_module", "author_page") })
                DetailFeedServiceProxy.enterDetailFeed(
                    activity,
                    aid,
                    true,
                    3,
                    referrerTrackNode = view,
                    mainChannel = viewModel?.keywordLiveData?.value
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_aweme_list, container, false)
    }

    /**
     * Makes the base fragment register this fragment with the event bus. onDestroyView unregisters
     * it.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
