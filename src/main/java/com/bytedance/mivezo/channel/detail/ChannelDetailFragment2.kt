/*
 * Drives the status view and content visibility of a channel detail page from three view models
 * shared through the host fragment. The tree view model's combinedState and the album card's
 * refreshState both feed into syncKnowledgeTreeResult. It writes a normalized code into the page
 * view model's pageIndex, and an observer on that value shows or hides the content through
 * configPageStatusView. onViewPrepared builds the error and empty views once, and their retry
 * button reloads both card view models, which starts the same cycle again. A visibility callback
 * reports a page-show event.
 */
package com.bytedance.mivezo.channel.detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardVM
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM
import com.bytedance.mivezo.generalcard.request.setStatusViewResult
import com.bytedance.mivezo.tracker.events.trackChannelSecPageShow
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.loading.KyErrorStatusWrapper
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.ultraman.utils.applyBlock
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.channel.detail.ChannelDetailViewModel

/**
 * Holds no view state of its own: every view is looked up again from hostFragment's view on each
 * access, and every view model is resolved from hostFragment.
 */
class ChannelDetailFragment2 : BaseFragmentHost() {

    companion object {
        /**
         * Every getter, lazy initializer, method and callback below first calls PatchProxy.proxy
         * with this field and its own numeric id. When the result reports isSupported, the body is
         * skipped, and value-producing members return the proxied result instead.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Scoped to hostFragment, so ViewModelProvider returns the same instance to anything else
     * using that owner. If hostFragment is null on first access, lazy caches null and this stays
     * null for the fragment's life. LazyThreadSafetyMode.NONE means first access must come from a
     * single thread.
     */
    private val channelDetailViewModel: ChannelDetailViewModel? by lazy(LazyThreadSafetyMode.NONE) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect, false, 1805)
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as ChannelDetailViewModel?
        }
        hostFragment?.let { ViewModelProvider(it).get(ChannelDetailViewModel::class.java) }
    }
    /**
     * Same host-scoped lookup and null caching as channelDetailViewModel. This instance is
     * refreshed by the retry button and watched for refreshState.
     */
    private val albumCardViewModel: ChannelDetailKnowledgeAlbumCardVM? by lazy(LazyThreadSafetyMode.NONE) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect, false, 1806)
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as ChannelDetailKnowledgeAlbumCardVM?
        }
        hostFragment?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java) }
    }
    /**
     * Same host-scoped lookup as the others. Its combinedState is the only value
     * syncKnowledgeTreeResult reads to decide the page status.
     */
    private val treeViewModel: ChannelDetailKnowledgeTreeVM? by lazy(LazyThreadSafetyMode.NONE) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect, false, 1807)
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as ChannelDetailKnowledgeTreeVM?
        }
        hostFragment?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeTreeVM::class.java) }
    }
    /**
     * A computed getter, not cached: findViewById runs on every read, and the result is null
     * whenever hostFragment is null.
     */
    private val statusView: DmtStatusView?
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(), this, com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect, false, 1818)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DmtStatusView?
            }
            return hostFragment?.let { it.view!!.findViewById<DmtStatusView>(R.id.knowledges_package_list_status_view) }
        }
    /**
     * Main scrolling content, hidden together with secondaryView whenever the page status is -2 or
     * -1.
     */
    private val contentView: View?
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(), this, com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect, false, 1827)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
            return hostFragment?.let { it.view!!.findViewById<View>(R.id.knowledges_package_nsv) }
        }
    /**
     * Re-read on every access, like contentView; its visibility always matches contentView's.
     */
    private val secondaryView: View?
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(), this, com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect, false, 1833)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
            return hostFragment?.let { it.view!!.findViewById<View>(R.id.knowledges_package_secondary_container) }
        }

    /**
     * Each binding is skipped silently if its view model resolved to null, so a missing host
     * leaves the page unbound rather than failing.
     */
    override fun onSecondaryInit() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1821
            ).isSupported
        ) {
            return
        }
        channelDetailViewModel?.also {
            bindViewModel(it)
        }
        albumCardViewModel?.also {
            bindAlbumCardVm(it)
        }
        treeViewModel?.also {
            bindTreeVm(it)
        }
        // Registered after the view model bindings; it does not depend on them.
        observeTrackState()
    }

    private fun observeTrackState() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1824
            ).isSupported
        ) {
            return
        }
        // The Boolean is boxed as a Byte only to pass it through PatchProxy. The page-show event
        // fires only on a true value, never on false.
        addVisibilityCallback {
            if (PatchProxy.proxy(
                    arrayOf(java.lang.Byte.valueOf(if (it) 1.toByte() else 0.toByte())),
                    this,
                    com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                    false,
                    1811
                ).isSupported
            ) {
                return@addVisibilityCallback
            }
            if (it) {
                hostFragment.trackChannelSecPageShow()
            }
        }
    }

    /**
     * Called from both the album and tree observers, but it reads only the tree's current
     * combinedState, so an album refresh just re-applies the tree's latest result. For example, a
     * state of 0 becomes pageIndex 2 and shows the content, while -1 stays -1 and hides it.
     */
    private fun syncKnowledgeTreeResult() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1835
            ).isSupported
        ) {
            return
        }
        val statusValue = treeViewModel?.combinedState?.value
        // A null or not-yet-set tree state leaves pageIndex unchanged, so the page keeps its
        // previous status.
        if (statusValue != null) {
            // The codes -2 and -1 are passed through, every other result becomes 2
            channelDetailViewModel?.pageIndex?.value =
                if (statusValue == -2 || statusValue == -1) statusValue else 2
        }
    }

    private fun bindViewModel(viewModel: ChannelDetailViewModel) {
        if (PatchProxy.proxy(
                arrayOf(viewModel),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1828
            ).isSupported
        ) {
            return
        }
        // Every pageIndex value, including the ones written by syncKnowledgeTreeResult, is routed
        // to configPageStatusView.
        observeLiveDataNonNull(viewModel.pageIndex.liveData) {
            if (PatchProxy.proxy(
                    arrayOf(java.lang.Integer.valueOf(it)),
                    this,
                    com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                    false,
                    1814
                ).isSupported
            ) {
                return@observeLiveDataNonNull
            }
            configPageStatusView(it)
        }
    }

    private fun configPageStatusView(currentStatus: Int) {
        if (PatchProxy.proxy(
                arrayOf(java.lang.Integer.valueOf(currentStatus)),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1825
            ).isSupported
        ) {
            return
        }
        // Content is hidden for -2 and -1 and shown for any other code. Both the 2 produced by
        // syncKnowledgeTreeResult and any other value written to pageIndex elsewhere count as
        // visible.
        val contentVisible = !listOf(-2, -1).contains(currentStatus)
        // The status view is updated with the raw code before the content visibility changes, and
        // setStatusViewResult receives statusView even when it is null.
        setStatusViewResult(statusView, currentStatus)
        contentView?.setVisible(contentVisible)
        secondaryView?.setVisible(contentVisible)
        // Only -2 reaches the no-network toast, and the call goes through
        // statusView?.isDebounced(500L). A null statusView therefore produces no toast.
        if (currentStatus == -2) {
            statusView?.isDebounced(500L)?.let { NetworkToastChecker.showNoNetworkToast() }
        }
    }

    private fun setupStatusView(container: View) {
        if (PatchProxy.proxy(
                arrayOf(container),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1826
            ).isSupported
        ) {
            return
        }
        // Builds the error view whose button retries both loads. The retry results then flow back
        // through the refreshState and combinedState observers into pageIndex.
        val errorStatusView =
            KyErrorStatusWrapper(context).apply {
                applyModel(DialogPresets.iconTextCaptionCheckedPreset()
                    .applyBlock {
                        if (PatchProxy.proxy(
                                arrayOf(this),
                                this,
                                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                                false,
                                1813
                            ).isSupported
                        ) {
                            return@applyBlock Unit
                        }
                        btnClickBlock = setBtnClickBlock@{
                            if (PatchProxy.proxy(
                                    arrayOf(),
                                    this,
                                    com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                                    false,
                                    1812
                                ).isSupported
                            ) {
                                return@setBtnClickBlock
                            }
                            // The album refresh and the tree reload are started together, with no
                            // ordering or waiting between them.
                            albumCardViewModel?.refresh()
                            treeViewModel?.initLoader()
                        }
                    }
                )
            }.view
        // Uses a different preset and no click handler, so this view offers no retry.
        val emptyStatusView =
            KyErrorStatusWrapper(context).apply {
                applyModel(DialogPresets.iconTextCheckedAltPreset())
            }.view
        // The builder is made from the container's context but bound to the statusView found in
        // hostFragment's view, not inside container.
        KyStatusViewFactory.bindBuilder(
            DmtStatusView.a(container.context)
                .c(errorStatusView)
                .b(emptyStatusView),
            statusView
        )
    }

    private fun bindAlbumCardVm(vm: ChannelDetailKnowledgeAlbumCardVM) {
        if (PatchProxy.proxy(
                arrayOf(vm),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1819
            ).isSupported
        ) {
            return
        }
        // The emitted value itself is ignored; any album refresh state change only triggers a
        // re-sync from the tree state.
        observeLiveDataNonNull(vm.refreshState.liveData) {
            if (PatchProxy.proxy(
                    arrayOf(java.lang.Integer.valueOf(it)),
                    this,
                    com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                    false,
                    1816
                ).isSupported
            ) {
                return@observeLiveDataNonNull
            }
            syncKnowledgeTreeResult()
        }
    }

    private fun bindTreeVm(vm: ChannelDetailKnowledgeTreeVM) {
        if (PatchProxy.proxy(
                arrayOf(vm),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1830
            ).isSupported
        ) {
            return
        }
        // Unlike bindAlbumCardVm, this observes combinedState directly rather than through a
        // liveData property.
        observeLiveDataNonNull(vm.combinedState) {
            if (PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                    false,
                    1817
                ).isSupported
            ) {
                return@observeLiveDataNonNull
            }
            syncKnowledgeTreeResult()
        }
    }

    override fun onViewPrepared(rootView: View) {
        if (PatchProxy.proxy(
                arrayOf(rootView),
                this,
                com.bytedance.mivezo.channel.detail.ChannelDetailFragment2.Companion.changeQuickRedirect,
                false,
                1823
            ).isSupported
        ) {
            return
        }
        // Runs setupStatusView on every view preparation, so a recreated view gets new error and
        // empty views bound again.
        setupStatusView(rootView)
    }

}
