/*
 * Shows the status view and horizontal card list for a knowledge album card inside a host
 * fragment. It gets three view models from the host fragment's ViewModelStore and observes their
 * LiveData. The tree state and the album card's refresh state both lead to refreshFromTreeResult,
 * which picks a status code and passes it to refreshStatus. Views are looked up through the host
 * fragment's view on every access instead of being kept. setupViews2 builds the loading, error and
 * empty views in onViewPrepared, and the observers are attached later in onSecondaryInit.
 */
package com.bytedance.mivezo.channel.detail.card

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.channel.detail.card.loading.LoadingCardsController
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.ultraman.channel.rich.RichAdapter
import com.bytedance.mivezo.channel.rich.RichMobShowController
import com.bytedance.mivezo.channel.rich.RichRecyclerViewHelper
import com.bytedance.mivezo.channel.rich.richMobShowController
import com.bytedance.mivezo.generalcard.request.setLoadMoreResult
import com.bytedance.mivezo.generalcard.request.setStatusViewResult
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.dialog.DialogUtils
import com.bytedance.ultraman.uikits.loading.KyErrorStatusWrapper
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.applyBlock
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.getScreenHeight
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setGone
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.channel.detail.card.ChannelDetailCardBottomSheetFragment
import com.bytedance.ultraman.channel.detail.card.ChannelDetailCardBottomSheetVM

class ChannelDetailKnowledgeAlbumCardFragment2 : BaseFragmentHost() {

    /**
     * Each view model comes lazily from hostFragment's ViewModelStore, so it is shared with other
     * users of that store. If hostFragment is null on first access, the lazy keeps null and never
     * tries again.
     */
    private val albumCardVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        (hostFragment as ViewModelStoreOwner?)?.let {
            ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java)
        }
    }

    private val treeVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        (hostFragment as ViewModelStoreOwner?)?.let {
            ViewModelProvider(it).get(ChannelDetailKnowledgeTreeVM::class.java)
        }
    }

    private val bottomSheetVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        (hostFragment as ViewModelStoreOwner?)?.let {
            ViewModelProvider(it).get(ChannelDetailCardBottomSheetVM::class.java)
        }
    }

    private val richHelperLazy = lazyValue {
        RichRecyclerViewHelper()
    }

    private val albumCardVm: ChannelDetailKnowledgeAlbumCardVM?
        get() = albumCardVmLazy.value

    private val treeVm: ChannelDetailKnowledgeTreeVM?
        get() = treeVmLazy.value


    private val bottomSheetVm: ChannelDetailCardBottomSheetVM?
        get() = bottomSheetVmLazy.value

    private val richHelper: RichRecyclerViewHelper
        get() = richHelperLazy.value


    /**
     * This is looked up again on every read through requireView, which throws if the host fragment
     * has no view yet.
     */
    private val recyclerView: RecyclerView?
        get() = hostFragment?.requireView()?.findViewById(R.id.channel_detail_horizontal_recycler_view)

    private val statusView: DmtStatusView?
        get() = hostFragment?.requireView()?.findViewById(R.id.status_view_album_card_container)

    /**
     * The adapter is reached through RichRecyclerViewHelper's extension on the RecyclerView, and
     * is null when the recycler view cannot be found.
     */
    private val richAdapter: RichAdapter?
        get() = recyclerView?.let { with(RichRecyclerViewHelper) { it.richAdapter } }

    private val mobShowController: RichMobShowController?
        get() = richAdapter?.holderConfig?.richMobShowController

    override fun onViewPrepared(view: View) {
        setupViews2(view)
    }

    private fun ChannelDetailKnowledgeTreeVM.observeTreeVm() {
        observeLiveDataNonNull(combinedState) { treeResult ->
            ChannelLogger.log(TAG, "configStatusView treeResult:$treeResult")
            refreshFromTreeResult()
        }
    }

    /**
     * Passes the host's visibility changes to the show-tracking controller.
     */
    private fun observeMobShow() {
        addVisibilityCallback {
            mobShowController?.setVisible(it)
        }
    }

    /**
     * Observers are attached here, after onViewPrepared has already set up the status view's
     * loading, error and empty views.
     */
    override fun onSecondaryInit() {
        albumCardVm?.let { observeAlbumCardVm(it) }
        treeVm?.let { it.observeTreeVm() }
        bottomSheetVm?.let { observeBottomSheetVm(it) }
        observeMobShow()
    }

    /**
     * Tree state 0 defers to the album card's refreshState value, and tree state 1 is passed on
     * as-is. Any other tree state leaves the UI unchanged. For example, tree 0 with album
     * refreshState 2 gives refreshStatus(2), and tree 0 with no album value returns without any
     * change.
     */
    private fun refreshFromTreeResult() {
        treeVm?.let {
            it.combinedState?.value?.let { state ->
                val newState = when (state) {
                    0 -> {
                        albumCardVm?.let {
                            it.refreshState?.let {
                                it.value?.let { albumCardState ->
                                    albumCardState
                                }
                            }
                        } ?: return
                    }
                    1 -> 1
                    else -> return
                }
                refreshStatus(newState)
            }
        }
    }

    /**
     * Every change of the bottom sheet's slide offset makes the controller check again which items
     * on the current recycler view are showing.
     */
    private fun configCardBottomSheetCurState(offset: Float) {
        recyclerView?.let {
            mobShowController?.updateMobShow(it)
        }
    }

    private fun configLoadMoreStatus(state: Int) {
        richAdapter?.setLoadMoreResult(state)
    }

    /**
     * States 0 and 2 show the list, scroll it to the top, and then restart show tracking 100 ms
     * later, but only if DialogUtils still reports the host fragment as safe. Every other state
     * hides the list and enables the show controller.
     */
    private fun refreshStatus(state: Int) {
        ChannelLogger.log(TAG, "configStatusView refreshStatus:$state")
        statusView?.setStatusViewResult(state)
        recyclerView?.let { recyclerView ->
            if (state == 0 || state == 2) {
                recyclerView.setVisible()
                richHelper.scrollToTop(recyclerView) {
                    MainHandlerUtils.getMainHandler().postDelayed({
                        hostFragment?.let {
                            if (DialogUtils.isFragmentSafe(it)) {
                                mobShowController?.restart(recyclerView)
                            }
                        }
                    }, 100L)
                }
            } else {
                this.recyclerView?.setGone()
                mobShowController?.setEnabled(true)
            }
            // This runs inside the recyclerView block, so state -2 shows the no-network toast only
            // while the recycler view can be found.
            if (state == -2) {
                NetworkToastChecker.showNoNetworkToast()
            }
        }
    }

    /**
     * Gives the titles of both error views 16dp text and a fixed 220dp width.
     */
    private fun styleTitle(titleView: TextView?) {
        titleView?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            modifyLayoutParams {
                width = 220.dp
            }
        }
    }

    private fun setupViews2(view: View) {
        // With height = screen height − topMargin, the status view extends from its top margin
        // down to the bottom of the screen.
        statusView.modifyMarginParams {
            height = getScreenHeight() - topMargin
        }
        // The retry button calls albumCardVm.refresh(). Its new refreshState comes back here
        // through observeAlbumCardVm and refreshFromTreeResult.
        val failedStatus = KyErrorStatusWrapper(context).apply {
            applyModel(DialogPresets.instance.doubleTextPreset().applyBlock {
                btnClickBlock = {
                    albumCardVm?.refresh()
                }
            })
            styleTitle(getTitleView())
        }.view
        val holeStatus = KyErrorStatusWrapper(context).apply {
            applyModel(DialogPresets.instance.textPreset())
            styleTitle(getTitleView())
        }.view
        // While loading, the placeholder is a recycler view of loading cards instead of a spinner.
        val loadingView = LoadingCardsController(view.context).createRecyclerView()
        KyStatusViewFactory.bindBuilder(
            DmtStatusView.Builder(view.context).setLoadingView(loadingView)
                .setErrorView(failedStatus)
                .setEmptyView(holeStatus),
            statusView
        )
    }

    private fun observeBottomSheetVm(vm: ChannelDetailCardBottomSheetVM) {
        observeLiveDataNonNull(vm.slideOffset.liveData, ::configCardBottomSheetCurState)
    }

    private fun observeAlbumCardVm(vm: ChannelDetailKnowledgeAlbumCardVM) {
        // Any refreshState change runs refreshFromTreeResult again, so the status shown always
        // depends on both the tree state and the album card state.
        observeLiveDataNonNull(vm.refreshState.liveData) {
            ChannelLogger.log(TAG, "configStatusView knowledgeCardRefresh:$it")
            refreshFromTreeResult()
        }
        // Load-more results go straight to the adapter and leave the status view and list
        // visibility untouched.
        observeLiveDataNonNull(vm.loadMoreState.liveData, ::configLoadMoreStatus)
    }

    companion object {
        private const val TAG = "ChannelDetailKnowledgeAlbumCardContentStatusComponent"
    }

}
