/*
 * Switches a DmtStatusView according to the refresh states of an ExploreListViewModel that it
 * shares with a host fragment. onViewCreated binds and configures the status view from the layout,
 * then observes refreshState on the host fragment's view lifecycle. ExploreCacheManager's cache
 * and pendingRefresh flag, together with whether cardList is empty, decide which status call each
 * state makes.
 */
package com.bytedance.mivezo.explore.impl.ui.panel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.explore.impl.R
import com.bytedance.mivezo.explore.impl.listener.ExploreVisibilityListener
import com.bytedance.mivezo.explore.impl.ui.viewmodel.ExploreListViewModel
import com.bytedance.mivezo.explore.impl.utils.ExploreCacheManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.mivezo.uikits.presets.bindBuilder
import com.bytedance.mivezo.uikits.presets.buildView
import com.bytedance.mivezo.uikits.presets.createBuilder
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.feed.base.BaseFeedFragment

class ExploreListPanel(
    private val listLoadFragment: ExploreVisibilityListener,
    private val fragment: KyBaseFragment
) :
    BaseFeedFragment() {
    private var statusView: DmtStatusView? = null
    /**
     * The provider is scoped to the host fragment, not this panel, so the panel gets the same
     * ExploreListViewModel instance as anything else that asks that owner.
     */
    private val viewModelLazy = lazyValue {
        ViewModelProvider(fragment).get(ExploreListViewModel::class.java)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private fun observeViewModel() {
        // When PatchProxy reports the call as supported, the whole body is skipped; every method
        // here opens with this guard under its own number.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4196).isSupported) {
            return
        }

        viewModel?.let { viewModel ->
            viewModel.refreshState.observe(
                fragment.viewLifecycleOwner,
                Observer<Int> {
                    when (it) {
                        1 -> {
                            // This reduces to "no cache, or a cache without a pending refresh";
                            // with a cache and pendingRefresh true, state 1 leaves the status view
                            // untouched.
                            if (!ExploreCacheManager.hasCache() || (ExploreCacheManager.hasCache() && !ExploreCacheManager.pendingRefresh)) {
                                statusView?.d()
                            }
                        }
                        0 -> {
                            // Clearing pendingRefresh here means later -1 and -2 states are judged
                            // only by whether cardList is empty.
                            ExploreCacheManager.pendingRefresh = false
                            statusView?.b()
                        }
                        -2 -> {
                            // With cards present or a refresh pending, a -2 state calls b() and
                            // shows the network-error toast instead of calling f().
                            if (viewModel.cardList.isNullOrEmpty() && !ExploreCacheManager.pendingRefresh) {
                                statusView?.f()
                            } else {
                                statusView?.b()
                                ToastHelper.showToast(R.string.preference_network_error)
                            }
                        }
                        -1 -> {
                            // For -1 with cards present or a refresh pending, nothing changes.
                            if (viewModel.cardList.isNullOrEmpty() && !ExploreCacheManager.pendingRefresh) {
                                statusView?.e()
                            }
                        }
                    }
                }
            )
        }
    }

    private fun bindStatusView(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4197).isSupported) {
            return
        }

        // A null view leaves statusView null, and every later status call is skipped by the safe
        // calls.
        statusView = view?.findViewById(R.id.explore_dmt_status)

        statusView?.let {
            val dialogStyle = DialogPresets.iconTextPreset().buildView(it.context)
            val networkStyle = DialogPresets.iconTextCaptionPreset().buildView(it.context) {
                // Tapping the button of this style calls listLoadFragment.onShow().
                this.btnClickBlock = {
                    listLoadFragment.onShow()
                }
            }
            val builder = createBuilder(it.context)
                .c(networkStyle).b(dialogStyle)

            bindBuilder(builder, it)
            it.a(0)
            // 52 dp is converted to pixels for the screen density and truncated to an Int.
            it.setUseScreenHeight(UIUtils.dip2Px(it.context, 52f).toInt())
        }

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 4195).isSupported) {
            return
        }

        super.onViewCreated(view, savedInstanceState)
        // Binding before observing makes sure statusView is set by the time refresh states arrive.
        bindStatusView(view)
        observeViewModel()
    }

    private val viewModel: ExploreListViewModel?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4194)
            // Otherwise it uses the ViewModelProvider lookup held in viewModelLazy.
            return if (result.isSupported) result.result as ExploreListViewModel? else viewModelLazy.value
        }
}
