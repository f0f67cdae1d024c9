/*
 * Turns refresh signals into feed actions. onLazyInit subscribes to four LiveData fields of a
 * refresh view model, bound to the lifecycle of kyFragment, and routes them to adapter clearing,
 * onFeedEmpty or onFeedRefresh, which subclasses implement. The view models are obtained lazily
 * from kyFragment, so kyFragment must resolve before they are first read. Each method first asks
 * PatchProxy and skips its own body when the call reports isSupported.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import androidx.lifecycle.Observer

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.core.TeenBaseFeedAdapter2
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel

/**
 * feedList
 */
abstract class TeenFeedListFragment<T> : FeedComponentFragment() {
    companion object {
        @JvmField
        var changeRedirect3: ChangeQuickRedirect? = null
    }
    /**
     * Built on first access through refreshViewModel; a null kyFragment at that moment leaves it
     * null for good, since lazy caches the result.
     */
    private val refreshViewModelHolder by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect3, false, 2921)
        if (proxyResult.isSupported) {
            proxyResult.result as TeenFeedRefreshActionViewModel?
        } else {
            kyFragment?.let { TeenFeedRefreshActionViewModel.obtain(it) }
        }
    }

    /**
     * 播放控制
     */
    private val playControlViewModelHolder by lazy {
        // Built on the first read of playControlViewModel and cached, null included.
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect3, false, 2920)
        if (proxyResult.isSupported) {
            proxyResult.result as TeenFeedPlayControlViewModel?
        } else {
            kyFragment?.let { TeenFeedPlayControlViewModel.obtain(it) }
        }
    }

    /**
     * Returns the hook's result when PatchProxy reports isSupported, otherwise the cached lazy
     * value.
     */
    val playControlViewModel: TeenFeedPlayControlViewModel?
        get() {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeRedirect3,
                false,
                2922
            )
            return if (proxyResult.isSupported
            ) proxyResult.result as TeenFeedPlayControlViewModel? else playControlViewModelHolder
        }

    private val refreshViewModel: TeenFeedRefreshActionViewModel?
        get() {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeRedirect3,
                false,
                2925
            )
            return if (proxyResult.isSupported
            ) proxyResult.result as TeenFeedRefreshActionViewModel? else refreshViewModelHolder
        }

    /**
     * Items are cleared through this adapter, and while it is null the clearing is skipped. When
     * PatchProxy reports isSupported, the assignment is ignored and the previous adapter stays.
     */
    var adapter: TeenBaseFeedAdapter2<T>? = null
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeRedirect3, false, 2923).isSupported) {
                return
            }
            field = value
        }

    override fun onLazyInit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect3, false, 2924).isSupported) {
            return
        }
        // If kyFragment or refreshViewModel is null, no observer is registered and the refresh
        // signals are never handled.
        kyFragment?.let { fragment ->
            refreshViewModel?.let {
                // Observing with the fragment as LifecycleOwner delivers values only while it is
                // at least started and drops the observers when it is destroyed.
                it.refreshType?.observe(fragment, object : Observer<Int?> {
                    override fun onChanged(value: Int?) {
                        handleRefreshType(value)
                    }

                    // The receiver handed to PatchProxy in each handler is the anonymous observer,
                    // not the fragment.
                    private fun handleRefreshType(integer: Int?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(integer),
                                this,
                                changeRedirect3,
                                false,
                                2916
                            ).isSupported
                        ) {
                            return
                        }
                        // Only 0 means the feed came back empty. Null or any other value, such as
                        // the -2 written by TeenFeedRefreshComponent when offline, empties the
                        // adapter instead.
                        if (integer == null || integer != 0) {
                            adapter?.setItems(emptyList())
                        } else {
                            onFeedEmpty()
                        }
                    }
                })
                // refreshCount, refreshStatus and showRetry each call onFeedRefresh on their own
                // trigger, with no deduplication between them.
                it.refreshCount?.observe(fragment, object : Observer<Int?> {
                    override fun onChanged(value: Int?) {
                        handleRefreshCount(value)
                    }

                    private fun handleRefreshCount(integer: Int?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(integer),
                                this,
                                changeRedirect3,
                                false,
                                2917
                            ).isSupported
                        ) {
                            return
                        }
                        // Only an exact 0 triggers; null and nonzero counts are ignored.
                        if (integer != null && integer == 0) {
                            onFeedRefresh()
                        }
                    }
                })
                it.refreshStatus?.observe(fragment, object : Observer<Int?> {
                    override fun onChanged(value: Int?) {
                        handleRefreshStatus(value)
                    }

                    private fun handleRefreshStatus(integer: Int?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(integer),
                                this,
                                changeRedirect3,
                                false,
                                2918
                            ).isSupported
                        ) {
                            return
                        }
                        // As with refreshCount, only a status of 0 starts a refresh.
                        if (integer != null && integer == 0) {
                            onFeedRefresh()
                        }
                    }
                })
                it.showRetry?.observe(fragment, object : Observer<Boolean> {
                    override fun onChanged(value: Boolean) {
                        handleShowRetry(value)
                    }

                    private fun handleShowRetry(value: Boolean) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(value),
                                this,
                                changeRedirect3,
                                false,
                                2919
                            ).isSupported
                        ) {
                            return
                        }
                        // False is ignored; only a true retry signal reloads.
                        if (value) {
                            onFeedRefresh()
                        }
                    }
                })
            }
        }
    }

    /**
     * Called when a refresh should run: count or status reaches 0, or a retry is requested.
     */
    protected abstract fun onFeedRefresh()


    /**
     * Called only when refreshType is exactly 0.
     */
    protected abstract fun onFeedEmpty()

}
