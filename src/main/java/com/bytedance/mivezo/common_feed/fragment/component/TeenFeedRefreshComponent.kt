/*
 * Drives a refresh animation from the refresh view model. An AnimationCallback set through
 * setPresenter is paused in onLazyInit and resumed in onDestroyView, and between those calls
 * LiveData observers on kyFragment show, hide, cancel or mute it. Scroll and refresh results are
 * checked against network availability, and when offline the component writes back to the view
 * model instead of animating. Without a presenter every animation call does nothing, but the
 * view-model writes still happen.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import androidx.lifecycle.Observer

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.animation.AnimationCallback
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.ss.android.common.util.NetworkUtils

class TeenFeedRefreshComponent : FeedComponentFragment() {
    companion object {
        @JvmField
        var changeRedirect2: ChangeQuickRedirect? = null
    }
    /**
     * Calls made before setPresenter runs are skipped rather than failing.
     */
    private var presenter: AnimationCallback? = null

    fun setPresenter(presenter: AnimationCallback) {
        if (PatchProxy.proxy(arrayOf<Any>(presenter), this, changeRedirect2, false, 2912).isSupported) {
            return
        }
        this.presenter = presenter
    }

    /**
     * Resuming after super.onDestroyView pairs with the pause at the start of onLazyInit.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect2, false, 2914).isSupported) {
            return
        }
        super.onDestroyView()
        presenter?.resume()
    }
    /**
     * Cached on first read through refreshViewModel; a null kyFragment at that moment leaves it
     * null for this object's life.
     */
    private val refreshViewModelHolder by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect2, false, 2910)
        if (proxyResult.isSupported) {
            proxyResult.result as TeenFeedRefreshActionViewModel?
        } else {
            kyFragment?.let { TeenFeedRefreshActionViewModel.obtain(it) }
        }
    }
    private val refreshViewModel: TeenFeedRefreshActionViewModel?
        get() {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeRedirect2,
                false,
                2915
            )
            return if (proxyResult.isSupported
            ) proxyResult.result as TeenFeedRefreshActionViewModel? else refreshViewModelHolder
        }

    override fun onLazyInit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect2, false, 2913).isSupported) {
            return
        }
        // Pausing happens even when kyFragment or the view model is null and no observers get
        // registered.
        presenter?.pause()
        kyFragment?.let { fragment ->
            refreshViewModel?.let {
                // Acts only when first is true; second matters only offline, where it chooses
                // between writing refreshType and showing a toast.
                it.scrollState?.observe(fragment, object : Observer<kotlin.Pair<Boolean, Boolean>> {
                    override fun onChanged(state: Pair<Boolean, Boolean>) {
                        handleScrollState(state)
                    }

                    private fun handleScrollState(state: Pair<Boolean, Boolean>) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(state),
                                this,
                                changeRedirect2,
                                false,
                                2906
                            ).isSupported
                        ) {
                            return
                        }
                        if (state.first) {
                            if (!NetworkUtils.isNetworkAvailable(activity2)) {
                                // Example offline: (true, true) sets refreshType to -2, and (true,
                                // false) shows the no-network toast. In both cases loading more is
                                // re-enabled and the animation is not shown.
                                if (state.second) {
                                    refreshViewModel?.refreshType?.value = -2
                                } else {
                                    ToastHelper.showToast(R.string.no_network_connect)
                                }
                                // This write and the other value assignments use LiveData
                                // setValue, which must run on the main thread, where observer
                                // callbacks are delivered.
                                refreshViewModel?.enableLoadMore?.value = true
                                return
                            }
                            // Reached only when online, so the animation never starts while
                            // offline.
                            presenter?.show()
                        }
                    }
                })
                it.refreshResult?.observe(fragment, object : Observer<kotlin.Pair<Boolean, Boolean>> {
                    override fun onChanged(result: Pair<Boolean, Boolean>) {
                        handleRefreshResult(result)
                    }

                    private fun handleRefreshResult(result: Pair<Boolean, Boolean>) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(result),
                                this,
                                changeRedirect2,
                                false,
                                2907
                            ).isSupported
                        ) {
                            return
                        }
                        // Offline with (true, false): toast, showLoading set to true, stop.
                        // Offline with (true, true), or any online result: go on to the showEmpty
                        // check.
                        if (result.first) {
                            if (!NetworkUtils.isNetworkAvailable(activity2)) {
                                if (!result.second) {
                                    ToastHelper.showToast(R.string.no_network_connect)
                                    refreshViewModel?.showLoading?.value = true
                                    return
                                }
                            }
                            // A null showEmpty is not equal to false, so it passes through to
                            // setMuted; only an explicit false sets showError and stops.
                            if (refreshViewModel?.showEmpty?.value == false) {
                                refreshViewModel?.showError?.value = true
                                return
                            }
                            // second is passed through as the mute flag once the earlier checks
                            // pass.
                            presenter?.setMuted(result.second)
                        }
                    }
                })
                it.enableRefresh?.observe(fragment, object : Observer<Boolean> {
                    override fun onChanged(value: Boolean) {
                        handleEnableRefresh(value)
                    }

                    private fun handleEnableRefresh(value: Boolean) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(value),
                                this,
                                changeRedirect2,
                                false,
                                2908
                            ).isSupported
                        ) {
                            return
                        }
                        // Only true hides the animation; false leaves it as it is.
                        if (value) {
                            presenter?.hide()
                        }
                    }
                })
                it.showTeenDialog?.observe(fragment, object : Observer<Boolean> {
                    override fun onChanged(value: Boolean) {
                        handleShowTeenDialog(value)
                    }

                    private fun handleShowTeenDialog(value: Boolean) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(value),
                                this,
                                changeRedirect2,
                                false,
                                2909
                            ).isSupported
                        ) {
                            return
                        }
                        // A true value cancels the animation; false is ignored.
                        if (value) {
                            presenter?.cancel()
                        }
                    }
                })
            }
        }
    }
}
