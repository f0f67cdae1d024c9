/*
 * Configures the host fragment's status view with three state views and keeps them in step with
 * the host's CollectionVideoListVM. The view model comes from the host fragment's
 * ViewModelProvider, so this fragment shares the host's instance. setupViews builds the views and
 * binds them to the status view, and bindViewModel adds observers that update that status view and
 * the headerView title. headerView is null until setupViews runs, so count updates that arrive
 * earlier are dropped.
 */
package com.bytedance.mivezo.m_collection.list.video.component

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.generalcard.request.setStatusViewResult
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.m_collection.R
import com.bytedance.ultraman.m_collection.list.video.CollectionVideoListVM
import com.bytedance.mivezo.tracker.events.StudyingSearchMoreTracker
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.ultraman.uikits.loading.KyErrorStatusWrapper
import com.bytedance.ultraman.utils.applyBlock
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getFormattedString
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams

class CollectionVideoListFragment3 : BaseFragmentHost() {

    companion object

    private var headerView: KyErrorStatusWrapper? = null

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so first access must stay on one thread; if
     * hostFragment is null then, the null result is cached for the fragment's lifetime.
     */
    private val viewModel: CollectionVideoListVM? by lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let {
            ViewModelProvider(it).get(CollectionVideoListVM::class.java)
        }
    }

    override fun onLazyInit() {
        viewModel?.let {
            bindViewModel(it)
        }
    }

    // The status view lives in the host fragment's layout
    private fun getStatusView(): DmtStatusView? {
        return hostFragment?.let {
            // The host's view must already exist, or the !! throws NullPointerException.
            it.view!!.findViewById<DmtStatusView>(2131362158)
        }
    }

    override fun onViewPrepared(view: View) {
        getHostActivity()?.let {
            setupViews(it)
        }
    }

    private fun bindViewModel(viewModel: CollectionVideoListVM) {
        viewModel.apply {
            observeLiveDataNonNull(resultState) {
                // Only the first component of each resultState value is passed on.
                getStatusView()?.setStatusViewResult(it.first)
            }

            observeLiveDataNonNull(count) {
                // The count is formatted into the title of the third state view; a count of 5
                // fills the m_collection_n_piece string with 5.
                headerView?.getTitleView()?.text = getFormattedString(R.string.m_collection_n_piece, it)
            }

            observeLiveDataNonNull(playTime) {
                // Only a playTime of exactly 0L calls e(); other values leave the status view
                // unchanged.
                if (it == 0L) {
                    getStatusView()?.e()
                }
            }
        }
    }

    private fun setupViews(activity: FragmentActivity) {
        val emptyPreset = DialogPresets.instance.iconTextCaptionPreset()
        // This view is registered as the error view, and its button asks the view model to reload.
        val emptyState = KyStatusViewFactory.createView(emptyPreset, context) {
            btnClickBlock = {
                viewModel?.reload()
            }
        }

        // This wrapper becomes the empty view; its button sends a tracking event before opening
        // the home feed.
        val headerWrapper = KyErrorStatusWrapper(context)
        headerWrapper.applyModel(DialogPresets.instance.iconTitleTextPreset().applyBlock {
            btnClickBlock = {
                StudyingSearchMoreTracker.sendStudyingSearchMoreClick(getStatusView())
                HomeServiceProxy.openHomeRecommendFeed(activity)
            }
        })
        headerWrapper.getActionButton().modifyMarginParams {
            topMargin = 24.dpToPx()
        }
        val header = headerWrapper.view

        // Kept in a field so the count observer can update this wrapper's title later.
        headerView = KyErrorStatusWrapper(context)
        val headerContent = headerView?.apply {
            applyModel(DialogPresets.instance.iconTitleTextPreset().applyBlock {
                btnClickBlock = {
                    HomeServiceProxy.openHomeRecommendFeed(activity)
                }
            })
            getTitleView().modifyLayoutParams {
                width = 400.dpToPx()
            }
            getActionButton().modifyMarginParams {
                topMargin = 24.dpToPx()
            }
        }?.view

        // Each state gets its own view instance.
        val builder = KyStatusViewFactory.createBuilder(context)
            .setErrorView(emptyState)
            .setEmptyView(header)
            .d(headerContent)

        KyStatusViewFactory.bindBuilder(builder, getStatusView())
    }
}
