/*
 * Runs the knowledge album card list inside a host fragment's view. It finds the RecyclerView by
 * id and gives it a two-column grid, spacing, preload and slide tracking. It feeds the list items
 * from a view model taken from the host fragment. onArgumentsReady hands the request setup to the
 * view model, onViewPrepared configures the list before its adapter, and onSecondaryInit starts a
 * refresh and observes the items, which reach the adapter through configList. The view model also
 * decides when the list may scroll and drives loading more pages.
 */
package com.bytedance.ultraman.channel.detail.card

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.mivezo.channel.detail.card.cover.ChannelCoverLoader
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.ultraman.channel.rich.RichAdapter
import com.bytedance.mivezo.channel.rich.RichItemWrapper
import com.bytedance.mivezo.channel.rich.RichRecyclerViewHelper
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.tracker.events.trackChannelSecPageAction
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getStringById
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardVM

/**
 * 知识卡片容器
 *
 */
class ChannelDetailKnowledgeAlbumCardFragment : BaseFragmentHost() {
    companion object {
        @JvmField var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }
    /**
     * The last scroll state seen. It starts null, so the first state change never counts as a
     * slide; only a later move out of idle does.
     */
    private var scrollState: Int? = null

    /**
     * An unsynchronized lazy holding the view model from the host fragment's store. Its first
     * result is kept, so if hostFragment is null on first read, the view model stays null for this
     * instance.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(object : () -> KyBaseFragment? {
        override fun invoke(): KyBaseFragment? {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1869)
            if (result.isSupported) {
                return result.result as KyBaseFragment?
            }
            return hostFragment
        }
    }))

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1896)
        if (result.isSupported) {
            return (result.result as RecyclerView.ItemDecoration)
        }
        return ChannelDetailGridSpacingDecoration()
    }

    override fun onSecondaryInit() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1884).isSupported) {
            return
        }
        // Does nothing while no view model can be obtained. Otherwise it refreshes and starts
        // observing.
        knowledgeViewModel?.let(::observeViewModel)
    }

    /**
     * Looked up by id in the host fragment's view on every access rather than cached, so it
     * follows whatever view the host currently has.
     */
    private val recyclerView: RecyclerView?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1890)
            if (result.isSupported) {
                return (result.result as RecyclerView?)
            }
            return hostFragment?.requireView()?.findViewById(R.id.channel_detail_horizontal_recycler_view)
        }

    private val richAdapter: RichAdapter?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1893)
            if (result.isSupported) {
                return (result.result as RichAdapter?)
            }
            // Reads the adapter that RichRecyclerViewHelper attached to the list, so it is only
            // available after setupAdapter has run.
            return recyclerView?.let { with(RichRecyclerViewHelper) { it.richAdapter } }
        }

    private fun initAdapter() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1886).isSupported) {
            return
        }
        recyclerView?.let {
            // CardTypeListProvider decides which item types the adapter can show. The adapter must
            // be set here before richAdapter below can return it.
            RichRecyclerViewHelper.setupAdapter(it, ViewHolderContext(hostFragment, getHostActivity()), CardTypeListProvider)
            richAdapter?.let {
                it.setLoadMoreListener(object : KyLoadMoreRecyclerViewAdapter.LoadMoreListener {
                    override fun onLoadMore() {
                        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1872).isSupported) {
                            return
                        }
                        // A plain load more from the adapter footer, unlike the preload path,
                        // which calls loadMore(true).
                        knowledgeViewModel?.loadMore()
                    }
                })
                it.setLoadMorePadding(DensityUtils.dpToPx(50))
                it.setLoadMoreText(getStringById(R.string.common_loading_more_text))
            }
        }
    }

    private fun addScrollListener(targetView: RecyclerView) {
        if (PatchProxy.proxy(arrayOf(targetView), this, patchRedirect, false, 1889).isSupported) {
            return
        }
        targetView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (PatchProxy.proxy(arrayOf(recyclerView, newState), this, patchRedirect, false, 1879).isSupported) {
                    return
                }
                // Report a slide when the list starts moving from idle
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE)
                    // For example, states IDLE then DRAGGING send one event, while DRAGGING then
                    // SETTLING send none because the stored state was not idle.
                    targetView.trackChannelSecPageAction(AlbumListSlideTracker)
                scrollState = newState
            }
        })
    }

    private fun createLayoutManager(context: Context): GridLayoutManager {
        val result = PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, 1887)
        if (result.isSupported) {
            return (result.result as GridLayoutManager)
        }
        // Two columns, vertical, not reversed. ChannelDetailGridSpacingDecoration relies on this
        // span count to place its outer edges.
        return object : GridLayoutManager(context, 2, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1870)
                if (result.isSupported) {
                    return (result.result as Boolean)
                }
                // Vertical scrolling is only allowed while the refresh state is 0
                return knowledgeViewModel?.refreshState?.value == 0 && super.canScrollVertically()
            }
        }
    }

    private fun setupRecyclerView(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 1891).isSupported) {
            return
        }
        // Runs only when there is a context and a list view. The layout manager is set before the
        // decoration, which reads it from the parent.
        val context = view.context ?: return
        recyclerView?.let {
            it.layoutManager = createLayoutManager(context)
            it.addItemDecoration(createItemDecoration())
            setupExposureListener(it)
            addScrollListener(it)
            // A null item animator turns off RecyclerView's default change and move animations
            // when configList refreshes the data.
            it.itemAnimator = null
        }
    }

    private fun observeViewModel(viewModel: ChannelDetailKnowledgeAlbumCardVM) {
        if (PatchProxy.proxy(arrayOf(viewModel), this, patchRedirect, false, 1882).isSupported) {
            return
        }
        viewModel.apply {
            // The refresh starts before observing, so the first loaded items arrive through
            // configList in the same way as later updates.
            refresh()
            observeLiveDataNonNull(richItems.liveData, ::configList)
        }
    }

    private fun setupExposureListener(recyclerView: RecyclerView) {
        if (PatchProxy.proxy(arrayOf(recyclerView), this, patchRedirect, false, 1894).isSupported) {
            return
        }
        // Sets up fling handling and prefetching. The preload callback asks for more pages while
        // the view model reports more, and the range callback loads covers for the item range it
        // is given.
        RichRecyclerViewHelper.setupFlingAndPrefetch(recyclerView, object : PreloadCallback {
            override fun canPreload(): Boolean {
                val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1875)
                if (result.isSupported) {
                    return (result.result as Boolean)
                }
                return knowledgeViewModel?.hasMore() ?: false
            }

            override fun preload() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1876).isSupported) {
                    return
                }
                knowledgeViewModel?.loadMore(true)
            }

            override fun setPreloadEnabled(enableFlag: Boolean) {
            }
        }, 3, 4, object : (Int, Int) -> Unit {
            override fun invoke(from: Int, toExclusive: Int) {
                if (PatchProxy.proxy(arrayOf(from, toExclusive), this, patchRedirect, false, 1877).isSupported) {
                    return
                }
                knowledgeViewModel?.let {
                    it.getKnowledgeItems()?.let {
                        // subList throws if toExclusive exceeds the item count. Null items and
                        // items without a cover are dropped before loading; for example, from 4
                        // and toExclusive 8 load the covers of items 4 to 7.
                        it.subList(from, toExclusive).mapNotNull { it?.cover }.let(ChannelCoverLoader::loadCovers)
                    }
                }
            }
        })
    }

    override fun onArgumentsReady(arguments: Bundle?) {
        if (PatchProxy.proxy(arrayOf(arguments), this, patchRedirect, false, 1897).isSupported) {
            return
        }
        // Builds the request setup from the arguments bundle. With no view model, the arguments
        // are ignored.
        knowledgeViewModel?.applyRequest(KnowledgeListRequestInitializer(arguments))
    }

    private fun configList(notifyModel: AdapterNotifyModel<RichItemWrapper>) {
        if (PatchProxy.proxy(arrayOf(notifyModel), this, patchRedirect, false, 1888).isSupported) {
            return
        }
        ChannelLogger.log("ChannelDetailKnowledgeAlbumCardVM", "configList, notifyModel:$notifyModel")
        // Passes the notify model to the helper together with the list from the recyclerView
        // getter, which may be null.
        RichRecyclerViewHelper.setDataAndRefresh(recyclerView, notifyModel)
    }

    override fun onViewPrepared(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 1885).isSupported) {
            return
        }
        // The list is set up first, so the adapter is attached to a view that already has its
        // layout manager and decoration.
        setupRecyclerView(view)
        initAdapter()
    }

    private val knowledgeViewModel: ChannelDetailKnowledgeAlbumCardVM?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1895)
            // A supported proxy result replaces the lazy view model. Either way the value is cast
            // to the view model type, so null stays null.
            return (if (result.isSupported) result.result else viewModelLazy.value) as ChannelDetailKnowledgeAlbumCardVM?
        }
}
