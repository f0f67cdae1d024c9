/*
 * Fills a list fragment and a playback controller from one data view model, obtained lazily from
 * kyFragment. A refresh puts the primary feed into the adapter. The secondary feed replaces the
 * controller's play list under the category id taken from host arguments, and the tertiary feed is
 * appended to that list. The play list only follows the feed once onLazyInit has registered its
 * observers. Each method first asks PatchProxy whether a redirect handles the call, and if so it
 * returns that result instead.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.item.toRequest
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel

open class TeenFeedComponent : TeenFeedListFragment<Aweme>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is resolved on first access only. If kyFragment is null at that moment, the cached null
     * is kept for the rest of this instance's life.
     */
    private val dataViewModel: TeenFeedDataViewModel? by lazy {
        resolveDataViewModel()
    }

    private fun resolveDataViewModel(): TeenFeedDataViewModel? {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3011)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TeenFeedDataViewModel?
        }
        return kyFragment?.let {
            TeenFeedDataViewModel.obtain(
                it
            )
        }
    }

    override fun onFeedRefresh() {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3015)
        if (patchProxyResult.isSupported) {
            return
        }
        // If the view model, primaryFeeds or its current value is null, the adapter keeps its
        // current items.
        getRefreshViewModel()?.primaryFeeds?.value?.let {
            adapter?.setItems(it)
        }
    }

    open fun getCategoryId(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3016)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // A missing category_id key gives an empty string rather than null.
        return getHostArguments().getString("category_id") ?: ""
    }

    override fun onLazyInit() {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3017)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onLazyInit()
        // Observers are registered only when a view model exists at this point, so a null result
        // here means no play-list updates for this instance.
        getRefreshViewModel()?.let {
            observeLiveDataNonNull(it.secondaryFeeds) { list ->
                val listProxyResult = PatchProxy.proxy(
                        arrayOf(list),
                        this,
                        changeQuickRedirect,
                        false,
                        3012
                    )
                if (listProxyResult.isSupported) {
                    return@observeLiveDataNonNull
                }
                playControlViewModel?.quickActionController?.run {
                    val categoryId = getCategoryId()
                    // A secondary emission replaces the whole play list, with each Aweme turned
                    // into a request using an empty map.
                    setPlayList(
                        categoryId,
                        list.map {
                            it.toRequest(emptyMap())
                        }
                    )
                }
            }
            observeLiveDataNonNull(it.tertiaryFeeds) { list ->
                val listProxyResult = PatchProxy.proxy(
                        arrayOf(list),
                        this,
                        changeQuickRedirect,
                        false,
                        3013
                    )
                if (listProxyResult.isSupported) {
                    return@observeLiveDataNonNull
                }
                playControlViewModel?.quickActionController?.run {
                    // This appends instead of replacing, so a tertiary emission that arrives
                    // before any secondary one extends whatever list the controller already holds.
                    appendPlayList(list.map {
                        it.toRequest(emptyMap())
                    })
                }
            }
        }
    }

    override fun onFeedEmpty() {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3014)
        if (patchProxyResult.isSupported) {
            return
        }
        val teenFeedPlayControlViewModel = playControlViewModel
        // When lastPosition is 0, autoPlay is set to true before the refresh and progress is left
        // alone. When lastPosition is 3, autoPlay is unchanged and progressLive is reset to 0
        // after the refresh. A null controller skips both branches.
        if (teenFeedPlayControlViewModel != null && teenFeedPlayControlViewModel.lastPosition == 0) {
            playControlViewModel?.autoPlay = true
        }
        onFeedRefresh()
        val teenFeedPlayControlViewModel2 = playControlViewModel
        if (teenFeedPlayControlViewModel2 == null || teenFeedPlayControlViewModel2.lastPosition != 0) {
            playControlViewModel?.progressLive?.value = 0
        }
    }

    /**
     * Returns the cached dataViewModel, so repeated calls never obtain a new one.
     */
    fun getRefreshViewModel(): TeenFeedDataViewModel? {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3018)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TeenFeedDataViewModel?
        }
        return dataViewModel
    }
}
