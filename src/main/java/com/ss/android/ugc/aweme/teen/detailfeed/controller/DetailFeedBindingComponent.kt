/*
 * On lazy init, applies any share info from FeedStateCache to the shared video state and the play
 * controller, then keeps the teen feed view models in step with the cached base feed view model.
 * List, paging and hasMore values flow from the base model into the data and refresh-action
 * models, and play status flows back as its error code.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.controller

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentFragment
import com.bytedance.mivezo.common_feed.quick.viewmodel.FeedStateCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.ultraman.utils.lazyValue

/**
 * Syncs feed data and state from the shared base feed view model.
 */
class DetailFeedBindingComponent : FeedComponentFragment() {

    private val refreshActionVm: TeenFeedRefreshActionViewModel? by lazy {
        kyFragment?.let { TeenFeedRefreshActionViewModel.obtain(it) }
    }

    private val playControlVm: TeenFeedPlayControlViewModel? by lazy {
        kyFragment?.let {
            TeenFeedPlayControlViewModel.obtain(it)
        }
    }

    private val feedDataVm: TeenFeedDataViewModel? by lazy {
        kyFragment?.let { TeenFeedDataViewModel.obtain(it) }
    }

    /**
     * Read once, at first use in onLazyInit, so it captures whatever FeedStateCache holds at that
     * moment.
     */
    private val baseFeedVm by lazy(LazyThreadSafetyMode.NONE) { FeedStateCache.feedViewModel }

    private val sharedStateVm: TeenSharedVideoStateVM? by lazyValue {
        kyFragment?.let {
            try {
                ViewModelProvider(it).get(
                    TeenSharedVideoStateVM::class.java
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun onLazyInit() {
        FeedStateCache.takeShareInfo()?.let {
            sharedStateVm?.shareInfo = it
            it.getPlayer()?.let { player ->
                playControlVm?.quickActionController?.player = player
            }
        }
        refreshActionVm?.showRefreshTip?.value = false
        // Observers follow the fragment's lifecycle; with no fragment nothing is wired, yet the
        // base model is still released.
        kyFragment?.let { fragment ->
            playControlVm?.statusLive?.observe(fragment, Observer { status ->
                baseFeedVm?.errorCode?.value = status
            })
            // The feed, refresh and more lists map one-to-one onto the primary, secondary and
            // tertiary feeds.
            baseFeedVm?.feedList?.observe(fragment, Observer {
                feedDataVm?.primaryFeeds?.value = it
            })
            baseFeedVm?.refreshList?.observe(fragment, Observer {
                feedDataVm?.secondaryFeeds?.value = it
            })
            baseFeedVm?.moreList?.observe(fragment, Observer {
                feedDataVm?.tertiaryFeeds?.value = it
            })
            baseFeedVm?.pageNumber?.observe(fragment, Observer {
                refreshActionVm?.refreshType?.value = it
            })
            baseFeedVm?.pageSize?.observe(fragment, Observer {
                refreshActionVm?.refreshCount?.value = it
            })
            baseFeedVm?.hasMore?.observe(fragment, Observer {
                refreshActionVm?.showEmpty?.value = it
            })
        }
        // Release follows observer setup; the lazy delegate still holds baseFeedVm, so the
        // observers keep reading from it.
        FeedStateCache.releaseFeedViewModel(baseFeedVm)
    }
}
