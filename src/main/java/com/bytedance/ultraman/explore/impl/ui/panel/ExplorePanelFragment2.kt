/*
 * Shows a scrolling feed of cards and drives it from state held by a host fragment. onCreate
 * builds the refresh and network helpers. onViewCreated then wires the recycler and its load-more
 * and prefetch hooks before observing the view models, because those observers write into that
 * recycler. The view models are fetched lazily from the host fragment and its activity, so list
 * state is shared with the host rather than owned here. Page show and hide toggle exposure
 * tracking, and a reselected home tab scrolls the list back to the top.
 */
package com.bytedance.ultraman.explore.impl.ui.panel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.mivezo.channel.service.ChannelServiceProxy
import com.bytedance.ultraman.explore.impl.R
import com.bytedance.mivezo.explore.impl.listener.ExplorePageListener
import com.bytedance.mivezo.explore.impl.listener.ExploreVisibilityListener
import com.bytedance.mivezo.explore.impl.ui.viewmodel.ExploreListViewModel
import com.bytedance.mivezo.explore.impl.utils.ExplorePageNetworkHelper
import com.bytedance.mivezo.explore.impl.utils.ExplorePageRefreshManager
import com.bytedance.mivezo.explore.impl.utils.ExplorePrefetchHelper
import com.bytedance.mivezo.generalcard.card.divide.DivideHolderCreator
import com.bytedance.mivezo.generalcard.card.divider.DividerViewHolderCreator
import com.bytedance.mivezo.generalcard.card.knowledgealbum.KnowledgeAlbumCardCreator
import com.bytedance.mivezo.generalcard.card.vajra2.VajraCardCreator
import com.bytedance.mivezo.generalcard.card.wikiask.WikiAskGuideHelper
import com.bytedance.mivezo.generalcard.card.wikiask.WikiAskViewHolderCreator
import com.bytedance.ultraman.generalcard.mob.mobShowController
import com.bytedance.mivezo.generalcard.recyclerview.GeneralFeedBinder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.i_home.viewmodel.MainPageDataViewModel
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.common.widget.NestedScrollingRecyclerView
import com.ss.android.ugc.aweme.feed.base.BaseFeedFragment
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback

/**
 * Lifecycle owners, the view model scope and the visibility checks all come from the passed-in
 * fragment, not from this one, so observers follow the host fragment's view lifecycle.
 */
class ExplorePanelFragment2(
    private val listLoadFragment: ExploreVisibilityListener,
    private val viewHolderContext: ViewHolderContext,
    private val fragment: KyBaseFragment
) :
    BaseFeedFragment(), ExplorePageListener {

    /**
     * Stays null until onViewCreated finds the view, so every use goes through a null-safe call.
     */
    private var recyclerView: NestedScrollingRecyclerView? = null
    private var networkHelper: ExplorePageNetworkHelper? = null
    /**
     * Assigned in onCreate; observeViewModels depends on it already being set when the view is
     * created.
     */
    private var visibilityHelper: ExplorePageRefreshManager? = null

    private val cardAdapter = GeneralFeedBinder()

    /**
     * Resolved once, without locking, on first read; if the host fragment has no activity at that
     * moment, the null result is cached and kept for good.
     */
    private val mainPageModelLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            fragment.activity?.let {
                MainPageDataViewModel.getInstance(it)
            }
        }
    /**
     * Scoped to the host fragment, so every holder that asks the same fragment shares this
     * instance and its list state.
     */
    private val listModelLazy = lazyValue {
        ViewModelProvider(fragment).get(ExploreListViewModel::class.java)
    }

    /**
     * Pairs with onPageShow: exposure tracking runs only while the page is shown.
     */
    override fun onPageHide() {
        viewHolderContext.mobShowController()?.setVisible(false)
    }

    /**
     * Reacts only when the selected tab value equals the home tab string; any other tab value does
     * nothing.
     */
    private fun observeTeenTabReselect() {
        fragment.observeNonNull(getMainPageDataViewModel()?.selectedTabView) {
            when (it) {
                "TEEN_TAB_HOME" -> {
                    // Ignores the event while the host is hidden, so a hidden list is never
                    // scrolled.
                    if (!fragment.isVisibleToUser) return@observeNonNull
                    recyclerView?.smoothScrollToPosition(0)
                }
            }
        }
    }

    override fun onPageShow() {
        viewHolderContext.mobShowController()?.setVisible(true)
        // Hands control to the refresh manager, which decides whether a reload is due on each
        // show.
        visibilityHelper?.refreshIfNeeded()
    }

    override fun onDestroy() {
        visibilityHelper?.unregisterListener()
        networkHelper?.refreshExplorePage()
        super.onDestroy()
    }

    private fun observeViewModels() {
        getExploreListViewModel()?.cardListState?.observe(fragment.viewLifecycleOwner) {
            GeneralFeedBinder.updateItems(recyclerView, it)
        }
        getExploreListViewModel()?.refreshState?.observe(fragment.viewLifecycleOwner) {
            // A refresh state of 0 jumps to the top at once. After 300 ms it clears the channel
            // preload cache and re-attaches exposure tracking to the same recycler.
            if (it == 0) {
                recyclerView?.let {
                    it.scrollToPosition(0)
                    MainHandlerUtils.getMainHandler().postDelayed({
                        ChannelServiceProxy.clearChanelPreloadCache()
                        viewHolderContext.mobShowController()?.attach(it)
                    }, 300)
                }
            }
        }
        // Maps each load-more value to a footer state: 1 shows loading, 0 shows empty, -2, -3 or
        // -4 check the network and show an error. Both -1 and any other value reset the footer;
        // for example 5 falls through to the reset branch.
        getExploreListViewModel()?.loadMoreStateView?.observe(fragment.viewLifecycleOwner) { state ->
            GeneralFeedBinder.withAdapter(recyclerView) { adapter ->
                when {
                    state == 1 -> {
                        adapter.showLoadMoreLoading()
                    }
                    state == -1 -> {
                        adapter.resetLoadMoreState()
                    }
                    state == -2 || state == -3 || state == -4 -> {
                        NetworkToastChecker.checkNetworkAvailable()
                        adapter.showLoadMoreError()
                    }
                    state == 0 -> {
                        adapter.showLoadMoreEmpty()
                    }
                    else -> {
                        adapter.resetLoadMoreState()
                    }
                }
            }
        }
        // Runs after this fragment's own observers are registered, then subscribes to tab
        // reselection.
        visibilityHelper?.observeViewModel()
        observeTeenTabReselect()
    }

    /**
     * The helpers are built here, before the view exists, so both are ready by the time
     * onViewCreated runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        visibilityHelper = ExplorePageRefreshManager(fragment)
        val networkHelper = ExplorePageNetworkHelper(context, fragment)
        // Registered on the host fragment's lifecycle, so the helper follows that fragment rather
        // than this one.
        fragment.lifecycle.addObserver(networkHelper)
        this.networkHelper = networkHelper
    }

    private fun initRecyclerView(view: View?) {
        // If the view lacks this id, the recycler stays null and all the setup below is skipped.
        recyclerView = view?.findViewById(R.id.recycler)
        recyclerView?.apply rvLab@{
            layoutManager = LinearLayoutManager(context)

            // Card creators are supplied through a lambda, so the list is built by the binder when
            // it needs it.
            cardAdapter.bindAdapter(this, viewHolderContext) {
                CardCreatorsProvider.createCardCreators()
            }

            // The two trailing lambdas each receive a start and end index into the bound cards:
            // the first prefetches images and the second preloads album covers.
            GeneralFeedBinder.setupLoadMore(
                this,
                object : PreloadCallback {
                    override fun preload() {
                        listLoadFragment.onHide()
                    }

                    override fun canPreload() = getExploreListViewModel()?.hasMore ?: false

                    override fun setPreloadEnabled(enabled: Boolean) {
                        GeneralFeedBinder.withAdapter(recyclerView, ReleaseAdapterAction::releaseAdapter)
                    }
                },
                3,
                5,
                { start, end ->
                    ExplorePrefetchHelper.prefetchImages(cardAdapter, start, end)
                },
                { start, end ->
                    val cardItems = cardAdapter.getCardItems()
                    // Walks start..end inclusively; for example, start 2 and end 4 checks indices
                    // 2, 3 and 4. Album cards without an id are skipped.
                    val albumList = mutableListOf<String>()
                    for (index in start..end) {
                        val item = cardItems[index]
                        // 4103 is the knowledge album card type
                        if (item.viewType == 4103) {
                            item.card.knowledgeAlbumCard?.albumId?.let { albumId -> albumList.add(albumId) }
                        }
                    }
                    AlbumKnowledgeServiceProxy.tryPreloadAlbumVideoCoverInHomepage(albumList)
                }
            )
            setHasFixedSize(true)
            // With no item animator, updates to the list are drawn without change animations.
            itemAnimator = null
            addOnScrollListener(WikiAskGuideHelper.getScrollListener())

        }
        recyclerView?.let {
            GeneralFeedBinder.withAdapter(it) { adapter ->
                adapter.topMargin = getDimenPixelSize(R.dimen.sw_8)
                adapter.bottomMargin = getDimenPixelSize(R.dimen.sw_5)
                adapter.setLoadMoreListener(object : KyLoadMoreRecyclerViewAdapter.LoadMoreListener {
                    override fun onLoadMore() {
                        listLoadFragment.onHide()
                    }
                })
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(view)
        observeViewModels()
        // At view creation this call passes an empty list; the per-range preloads pass real album
        // ids.
        AlbumKnowledgeServiceProxy.tryPreloadAlbumVideoCoverInHomepage(mutableListOf())
    }

    private fun getMainPageDataViewModel() = mainPageModelLazy.value

    private fun getExploreListViewModel() = listModelLazy.value

    /**
     * Lists the card creators handed to the binder, which sets the card kinds this feed can build
     * holders for.
     */
    object CardCreatorsProvider {
        fun createCardCreators(): List<ViewHolderCreator<*>> {
            return listOf(
                KnowledgeAlbumCardCreator(),
                VajraCardCreator(),
                WikiAskViewHolderCreator(),
                DividerViewHolderCreator(),
                DivideHolderCreator()
            )
        }
    }

}
