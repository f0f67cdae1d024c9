/*
 * Shows a status overlay over a teen feed page, driven by a refresh view model it shares with the
 * host fragment. Once the view is ready, the overlay is placed below the status bar and tab area,
 * and three preset layouts are bound to it: a plain one, one whose button retries, and one whose
 * button closes the activity. Lazy init then watches the view model's refresh code to switch
 * overlay states and lock pager scrolling.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import androidx.lifecycle.Observer
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.m
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.ss.android.common.util.NetworkUtils
import com.ss.android.ugc.aweme.utils.StatusBarUtils

class TeenFeedStatusFragment : FeedComponentFragment() {

    private var statusView: DmtStatusView? = null
    /**
     * Obtained on first access; if kyFragment is still null then, the null result is cached, so
     * every later viewModel call does nothing.
     */
    private val viewModelLazy = lazy {
        (kyFragment)?.let {
            TeenFeedRefreshActionViewModel.obtain(it)
        }
    }

    private val viewModel by viewModelLazy

    override fun onLazyInit() {
        // The observer follows the host fragment's lifecycle, and without a host nothing is
        // observed.
        val hostFragment = kyFragment ?: return
        // 0 hides the status view; -1, -2 and -3 show a state and lock the pager
        viewModel?.refreshType?.observe(hostFragment, Observer<Int?> {
            // Any other code leaves both the overlay and the pager unchanged.
            when (it) {
                0 -> {
                    statusView?.j()
                    statusView?.visibility = View.GONE
                }

                -1 -> {
                    statusView?.e()
                    (activity2 as? FeedPagerHost)?.pager?.scrollEnabled = false
                }

                -2 -> {
                    statusView?.a(false)
                    (activity2 as? FeedPagerHost)?.pager?.scrollEnabled = false
                }

                -3 -> {
                    statusView?.g()
                    (activity2 as? FeedPagerHost)?.pager?.scrollEnabled = false
                }
            }
        })
    }

    private fun checkNetworkAndRefresh() {
        // When offline, a toast is shown and enableLoadMore is set to true; when online,
        // scrollState gets the pair (true, false).
        if (!NetworkUtils.isNetworkAvailable(activity2)) {
            ToastHelper.showToast(R.string.ky_no_net)
            viewModel?.enableLoadMore?.value = true
        } else {
            viewModel?.scrollState?.value = true to false
        }
    }

    override fun onViewPrepared(view: View) {
        statusView = view.findViewById(R.id.status)
        statusView?.layoutParams?.apply {
            // Other layout param types keep their margin, so the overlay may sit under the tabs.
            if (this is ViewGroup.MarginLayoutParams) {
                // For example, a 24 px status bar, a 44 px tab and an 8 px top margin give a 76 px
                // offset.
                topMargin = StatusBarUtils.getStatusBarHeight() + getDimenPixelSize(R.dimen.ky_tab_height) + getDimenPixelSize(R.dimen.ky_home_tab_top_margin)
            }
        }
        statusView?.apply {
            KyStatusViewFactory.bindBuilder(
                KyStatusViewFactory.createBuilder(activity2)
                    .b(KyStatusViewFactory.createView(DialogPresets.instance.plainStatus(), context))
                    .c(KyStatusViewFactory.createView(DialogPresets.instance.retryStatus(), context) {
                        btnClickBlock = {
                            checkNetworkAndRefresh()
                        }
                    })
                    .d(KyStatusViewFactory.createView(DialogPresets.instance.exitStatus(), context) {
                        btnClickBlock = {
                            fragment.activity?.finish()
                        }
                    }),
                this
            )
            a(1)
            setUseScreenHeight(m.a(context, 52.0f).toInt())
            setForceDarkTheme(true)
        }
        statusView?.c(false)
    }
}
