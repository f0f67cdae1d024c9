/*
 * Wires a status view in the host fragment to a collection album list view model. When the view is
 * prepared, setupStatusView builds three wrapper views from dialog presets and binds them through
 * a builder to the status view found by id. On lazy init, observers push the result state, the
 * filtered count and the duration into that status view and into the stored wrapper. The status
 * view is looked up again on each use. The wrapper held in errorWrapper links setup to the count
 * observer, so count text reaches its title only once setup has run.
 */
package com.bytedance.mivezo.m_collection.list.album.component

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.generalcard.request.setStatusViewResult
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.m_collection.R
import com.bytedance.ultraman.m_collection.list.album.CollectionAlbumListVM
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

/**
 * Sets up the status view of the collection album list and keeps it in sync with the view model.
 *
 * @property viewModelLazy view model taken from the host fragment
 * @property errorWrapper wrapper of the footer view of the status view
 */
internal class CollectionAlbumListFragment3 : BaseFragmentHost()  {

    /**
     * NONE mode uses no locking, so first access is expected on one thread; if fragment is null,
     * null is cached and never retried.
     */
    private val viewModelLazy: Lazy<CollectionAlbumListVM?> = lazy(LazyThreadSafetyMode.NONE) {
        val owner: ViewModelStoreOwner? = fragment
        owner?.let { ViewModelProvider(it).get(CollectionAlbumListVM::class.java) }
    }

    // Footer wrapper; its title shows the filtered count.
    private var errorWrapper: KyErrorStatusWrapper? = null

    /**
     * Observers attach only when a view model resolved; with none, no updates reach the status
     * view.
     */
    override fun onLazyInit() {
        viewModel()?.let { observeViewModel(it) }
    }

    /**
     * Gives null when there is no host fragment; otherwise the host's view must already exist for
     * the non-null assertion to pass.
     */
    private fun statusView(): DmtStatusView? {
        return hostFragment?.let { it.view!!.findViewById(R.id.status_view) }
    }

    override fun onViewPrepared(view: View) {
        getHostActivity()?.let { activity -> setupStatusView(activity) }
    }

    private fun observeViewModel(viewModel: CollectionAlbumListVM) {
        // Only the first element of the result state pair is handed to the status view.
        observeLiveDataNonNull(viewModel.resultState) {
            statusView()?.setStatusViewResult(it.first)
        }

        observeLiveDataNonNull(viewModel.filteredCountLiveData) {
            // The count fills the hint string's format argument; updates arriving before setup are
            // dropped because errorWrapper is still null.
            errorWrapper?.getTitleView()?.text = getFormattedString(R.string.m_collection_search_none_hint1, it)
        }

        observeLiveDataNonNull(viewModel.duration) {
            // Only an exact zero triggers the call; every other duration is ignored.
            if (it == 0L) {
                statusView()?.e()
            }
        }
    }

    private fun setupStatusView(activity: FragmentActivity) {
        // Header view of the status view.
        val errorToastWrapper = KyStatusViewFactory.createView(
            DialogPresets.iconTextCaptionPreset(),
            context
        ) {
            // The button asks the view model to load more, and does nothing if no view model
            // resolved.
            btnClickBlock = { viewModel()?.loadMore() }
        }

        val searchErrorWrapper = KyErrorStatusWrapper(context)
        searchErrorWrapper.applyModel(
            DialogPresets.iconDoubleTextPreset().applyBlock {
                // The click event is sent before the home feed opens, with the current status view
                // passed along.
                btnClickBlock = {
                    StudyingSearchMoreTracker.sendStudyingSearchMoreClick(statusView())
                    HomeServiceProxy.openHomeRecommendFeed(activity)
                }
            }
        )
        searchErrorWrapper.getActionButton().modifyMarginParams {
            topMargin = 24.dpToPx()
        }

        // Content view of the status view.
        val errorView = searchErrorWrapper.view

        // Kept in a field so the filtered-count observer can rewrite its title later.
        errorWrapper = KyErrorStatusWrapper(context)

        val searchEmptyViewAction = errorWrapper?.apply {
            applyModel(
                DialogPresets.iconDoubleTextPreset().applyBlock {
                    btnClickBlock = {
                        HomeServiceProxy.openHomeRecommendFeed(activity)
                    }
                }
            )
            getTitleView().modifyLayoutParams {
                // Width is 400 dp converted to pixels for the current screen density.
                width = 400.dpToPx()
            }
            getActionButton().modifyMarginParams {
                topMargin = 24.dpToPx()
            }
        }

        // Footer view of the status view.
        val summaryEmptyView = searchEmptyViewAction?.view

        /**
         * builder显示不同的状态时的view
         */
        KyStatusViewFactory
            .bindBuilder(
                KyStatusViewFactory.createBuilder(context)
                    .setErrorView(errorToastWrapper)
                    .setEmptyView(errorView)
                    .d(summaryEmptyView),
                statusView()
            )
    }

    /**
     * The first call triggers the lazy lookup, and later calls reuse its cached result.
     */
    private fun viewModel() = viewModelLazy.value

    companion object
}
