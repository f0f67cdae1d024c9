/*
 * Shows a basic-mode video feed with a pull-down refresh layout, a load-more footer and a status
 * view for empty and error pages. Paging goes through a FeedPresenter, while list binding and
 * playback go through one BasicModeFeedComponent that is both registered as component 0 and
 * returned as the presenter. Views are bound in onViewCreated, then the component binds, then
 * ViewModel LiveData is observed. Integer codes 0, -1 and -2 from the ViewModel drive the footer
 * and the status view. On view destruction the presenter and component are released before the
 * superclass runs, and the player is released last.
 */
package com.bytedance.ultraman.basic_impl.feed.ui.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.common.utility.UIUtils
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basic_impl.R
import com.bytedance.ultraman.basic_impl.core.BasicModeFeedBaseFragment
import com.bytedance.ultraman.basic_impl.feed.ui.component.BasicModeFeedComponent
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeLoadMoreFrameLayout
import com.bytedance.ultraman.basic_impl.impl.ui.widget.loadmore.LoadMoreListener
import com.bytedance.mivezo.basic_impl.presenter.FeedPresenter
import com.bytedance.mivezo.basic_impl.presenter.FeedView
import com.bytedance.mivezo.basic_impl.quick.fragment.BasicModeBaseFeedFragment
import com.bytedance.mivezo.basic_impl.quick.viewmodel.BasicModeBaseFeedFragmentVM
import com.bytedance.mivezo.basic_impl.quick.viewmodel.BasicModeVideoPlayVM
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.ultraman.uikits.widgets.refresh.FeedSwipeRefreshLayout
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.modifyMarginParams
import com.ss.android.common.util.NetworkUtils
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout
import com.ss.android.ugc.aweme.utils.StatusBarUtils
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class BasicModeFeedFragment : BasicModeBaseFeedFragment() {

    lateinit var statusView: DmtStatusView
        protected set
    lateinit var refreshLayout: FeedSwipeRefreshLayout
        protected set
    private lateinit var loadMoreLayout: BasicModeLoadMoreFrameLayout
    /**
     * Lazy without synchronization, so it must first be read on a single thread; obtained with
     * this fragment passed in.
     */
    val videoPlayVm: BasicModeVideoPlayVM by lazy(LazyThreadSafetyMode.NONE) { BasicModeVideoPlayVM.obtain(this) }
    private val baseFeedVm: BasicModeBaseFeedFragmentVM by lazy(LazyThreadSafetyMode.NONE) { BasicModeBaseFeedFragmentVM.obtain(this) }
    val feedPresenter: FeedView by lazy(LazyThreadSafetyMode.NONE) { FeedPresenter(this) }
    /**
     * The same instance is handed out by getPresenter and appended in createComponents, so both
     * paths share one component.
     */
    private val feedCore: BasicModeFeedComponent by lazy { BasicModeFeedComponent() }

    override fun getPresenter(): BasicModeFeedBaseFragment<Aweme> {
        return feedCore
    }

    override fun createComponents(): SparseArray<FragmentComponent> {
        return super.createComponents().apply {
            // Adds the feed component under key 0 of the array built by the superclass.
            append(0, feedCore)
        }
    }

    private fun observeViewModel() {
        observeLoadMoreState()
        observeRefreshState()
        // Every emission loads with isNext = true, whatever Boolean it carries, which skips the
        // offline check in loadFeedPage.
        baseFeedVm.loadMoreTrigger().observe(viewLifecycleOwner, Observer<Boolean> {
            loadFeedPage(true)
        })
    }

    private fun observeLoadMoreState() {
        // 0 and -1 only stop the footer spinner, -2 shows the footer error, and any other value is
        // ignored.
        observeNonNull(baseFeedVm.loadMoreState()) {
            when (it) {
                0 -> {
                    loadMoreLayout.hideLoading()
                }
                -1 -> {
                    loadMoreLayout.hideLoading()
                }
                -2 -> {
                    loadMoreLayout.showError()
                }
            }
        }
    }

    private fun observeRefreshState() {
        // 0 clears and hides the status view, -1 shows the empty page and -2 the error page.
        observeNonNull(baseFeedVm.refreshState()) {
            when (it) {
                0 -> {
                    statusView.reset()
                    statusView.visibility = View.GONE
                }
                -1 -> {
                    statusView.showEmpty()
                }
                -2 -> {
                    statusView.showError(false)
                }
            }
            // Runs after every value, including unmatched codes, so any refresh result stops the
            // spinner.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false)
            }
        }
    }

    /**
     * The presenter and component are released while the view hierarchy still exists; super runs
     * only after that.
     */
    override fun onDestroyView() {
        feedPresenter.dispose()
        feedCore.unbindView()
        super.onDestroyView()
        // If videoPlayVm was never read, this first access obtains it just to release its player.
        videoPlayVm.player.release()
    }

    /**
     * Called from the error view's button. When offline it shows a toast and stops the spinner
     * without requesting anything; otherwise it asks the presenter to refresh.
     */
    fun retryLoad() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastHelper.showToast(R.string.ComplianceVisibility_SettingsSystemPermissionDenied)
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false)
            }
        } else {
            feedPresenter.refresh()
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Setting -2 makes the refresh-state observer show the error page, from which
            // retryLoad can be triggered.
            baseFeedVm.refreshState().value = -2
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false)
            }
        } else {
            feedPresenter.refresh()
        }
    }

    /**
     * The footer listener calls this with isNext = false, and the ViewModel trigger calls it with
     * true. The offline check applies only to false: offline with true still reaches the hasMore
     * check.
     */
    private fun loadFeedPage(isNext: Boolean = false) {
        if (!NetworkUtils.isNetworkAvailable(activity) && !isNext) {
            ToastHelper.showToast(R.string.ComplianceVisibility_SettingsSystemPermissionDenied)
            loadMoreLayout.hideLoading()
        } else {
            // A null hasMore value counts as false, so it shows "no more" rather than loading.
            if (true == baseFeedVm.hasMore().value) {
                feedPresenter.loadMore(isNext)
            } else {
                loadMoreLayout.showNoMore()
            }
        }
    }

    private fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.bmode_feed_swipe_refresh_layout)
        loadMoreLayout = view.findViewById(R.id.bmode_feed_load_more_layout)
        statusView = view.findViewById(R.id.feed_base_status_view)
        setupStatusView(statusView)
        statusView.setLoadingEnabled(false)
        // 49dp and 113dp are converted to pixels and used as the refresh spinner's start and end
        // offsets.
        val topMargin = UIUtils.dip2Px(view.context, 49f).toInt()
        val bottomMargin = UIUtils.dip2Px(view.context, 113f).toInt()
        refreshLayout.setProgressViewOffset(false, topMargin, bottomMargin)
        // The listener only stops the spinner, so a pull never reloads; touch is also disabled
        // below.
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshLayout.setRefreshing(false)
            }
        })
        refreshLayout.setCanTouch(false)
        loadMoreLayout.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                loadFeedPage()
            }
        })
    }

    fun setupStatusView(statusView: DmtStatusView) {
        statusView.modifyMarginParams {
            // For example, a 24dp status bar gives a top margin of 24 + 10 + 44 = 78dp, all in
            // pixels.
            topMargin = StatusBarUtils.getStatusBarHeight() +
                DensityUtils.dpToPx(10) +
                DensityUtils.dpToPx(44)
        }
        // Tapping the error view's button goes through retryLoad, so the network check applies to
        // retries.
        val errorView = KyStatusViewFactory.createStatusView(DialogPresets.error(), statusView.context) {
            btnClickBlock = { retryLoad() }
        }
        val emptyView = KyStatusViewFactory.createStatusView(DialogPresets.empty(), statusView.context) {
            titleRes = R.string.Usr_EmptyList_NoMore
        }
        KyStatusViewFactory.bindBuilder(
            KyStatusViewFactory.createBuilder(statusView.context).setEmptyView(emptyView).setErrorView(errorView),
            statusView
        )
        statusView.showStatus(1)
        statusView.setUseScreenHeight(UIUtils.dip2Px(statusView.context, 52f).toInt())
        statusView.setForceDarkTheme(true)
    }

    override fun notifyVisible(visible: Boolean) {
        // Gated on isVisibleToUser rather than the argument; the argument is only forwarded to
        // resumePlayback.
        if (isVisibleToUser) {
            feedCore.resumePlayback(visible)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Must run before the component binds and before observers attach, because the observers
        // use these lateinit views.
        bindViews(view)
        feedCore.bindView(view, bundle)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // Not attached to the container; the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.bm_fragment_feed_list, container, false)
    }
}
