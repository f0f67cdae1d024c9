/*
 * Shows the studying-knowledge album list in a one-column staggered grid and keeps it in step with
 * a fragment-scoped CollectionAlbumListVM. onViewPrepared wires the adapter and RecyclerView and
 * starts the first-load timer. onSecondaryInit then attaches the VM observers and starts the first
 * loadMore. Each result flows back into the adapter, into the activity-scoped CollectionViewModel
 * and into one dev tracking event. Load-more, fling preload and bottom-tab switches all lead back
 * into the same VM.
 */
package com.bytedance.ultraman.m_collection.list.album.component

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.i_collection.CollectionServiceProxy
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.m_collection.CollectionAdapter
import com.bytedance.mivezo.m_collection.CollectionTracker
import com.bytedance.mivezo.m_collection.CollectionViewModel
import com.bytedance.ultraman.m_collection.R
import com.bytedance.mivezo.m_collection.context.FragmentComponentContext
import com.bytedance.ultraman.m_collection.list.album.CollectionAlbumListVM
import com.bytedance.mivezo.m_collection.list.video.StaggeredGridLayoutManagerWrapper
import com.bytedance.mivezo.m_collection.model.CollectionSelection
import com.bytedance.mivezo.m_collection.model.StudyingKnowledge
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getFormattedString
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.isLaunched
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriorityManager
import com.bytedance.ultraman.utils.setGone
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback

/**
 * 知识列表 UIKIT版
 */
class CollectionAlbumListFragment2 : BaseFragmentHost(), FragmentComponentContext,
    KyLoadMoreRecyclerViewAdapter.LoadMoreListener, PreloadCallback {

    /**
     * Set from elapsedRealtime in onViewPrepared; for example, a start at 1000 ms and a result at
     * 1800 ms give reportEvent a duration of 800.
     */
    private var startTime: Long = 0
    /**
     * Once true, reportEvent returns at once, so only the first cancel, success or error is
     * tracked in this instance's lifetime.
     */
    private var hasReported = false
    /**
     * Holds the last value from studyingFlagLiveData and is forced to false when a tab switch
     * triggers a reload; isVisibleToUser returns this, not the view's real visibility.
     */
    private var isVisible = false
    /**
     * The lazy caches its first result, so if fragment is null on first access this stays null for
     * good.
     */
    private val albumListVMLazy = lazy(LazyThreadSafetyMode.NONE) {
        fragment?.let {
            ViewModelProvider(it).get(CollectionAlbumListVM::class.java)
        }
    }
    /**
     * Activity-scoped, so values written here (page index and the id fields) are shared with the
     * activity's other users of CollectionViewModel.
     */
    private val collectionVMLazy = lazy(LazyThreadSafetyMode.NONE) {
        getHostActivity()?.let {
            ViewModelProvider(it).get(CollectionViewModel::class.java)
        }
    }

    /**
     * Built with the fragment, before any view exists, so the same adapter instance is reused
     * across setup calls.
     */
    private val adapter = CollectionAdapter<StudyingKnowledge>(this)

    private val scrollSwitchVMLazy = lazy {
        fragment.activity?.let {
            ScrollSwitchViewModel.getInstance(
                it
            )
        }
    }

    /**
     * The adapter is configured before the RecyclerView gets it; if activity2 is null, nothing is
     * set up and startTime stays 0.
     */
    override fun onViewPrepared(view: View) {
        activity2?.run {
            setupAdapter(this)
            setupRecyclerView(this)
            startTime = SystemClock.elapsedRealtime()
        }
    }

    override fun canPreload(): Boolean {
        // Reports the VM's isLoading flag; without a VM it answers false.
        return albumListVM_?.isLoading ?: false
    }

    override fun setPreloadEnabled(enabled: Boolean) {
        // Whatever enabled is, the footer is switched to its empty state.
        adapter.showLoadMoreEmpty()
    }

    private fun observeRefreshState() {
        addVisibilityCallback { isTopFragment ->
            //页面已经不可见时，结束dev事件，因为不会触发component的数据加载
            if (!isTopFragment) {
                // A cancel carries no duration, and because of hasReported it also stops any later
                // success or error report.
                reportEvent("cancel", null)
            }
            // The VM decides from the visibility flag whether a refresh is due; the adapter gets
            // the same flag.
            albumListVM_?.refreshIfNeeded(isTopFragment)
            adapter.dispatchVisibilityChange(isTopFragment)
        }
    }

    override fun preload() {
        // Preload is ignored unless isLaunched holds, and then takes the same path as load-more.
        if (isLaunched()) {
            onLoadMore()
        }
    }

    override fun getAwemes(): List<Aweme> = super<FragmentComponentContext>.getAwemes()

    override fun isVisibleToUser(): Boolean {
        return isVisible
    }

    override fun getStudyingKnowledgeList(): List<StudyingKnowledge> {
        // Returns whatever list knowledgeListLiveData last pushed into the adapter.
        return adapter.data
    }

    override fun onLoadMore() {
        // Both scroll load-more and fling preload end in refresh2.
        albumListVM_?.refresh2()
    }

    private val recyclerView: RecyclerView?
        get() {
            // Looked up on every access; the !! throws if hostFragment exists but its view does
            // not yet or no longer exists.
            return hostFragment?.let { it.view!!.findViewById<RecyclerView>(R.id.collection_list_vl_rv) }
        }

    fun hasDataLoaded(): Boolean {
        return isHostReady()
    }

    override fun isPageLoading(): Boolean {
        // Returns the VM's isLoaded flag, or false without a VM.
        return albumListVM_?.isLoaded ?: false
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // Observing with viewLifecycleOwner removes the observer when the fragment's view is
        // destroyed.
        scrollSwitchVM?.observeBottomTabName(fragment.viewLifecycleOwner, Observer { curTab ->
            if ("TAB_COLLECTION" == curTab) {
                //切换到学习Tab时，隐藏当前显示的同级底部弹框
                ShowPriorityManager.default.getShowing()?.let {
                    // Only popups at exactly bottomPopupPeerLevel are dismissed; others stay on
                    // screen.
                    if (it.getPriority() == PriorityLevels.bottomPopupPeerLevel) {
                        it.dismiss2()
                    }
                }
                // The resultState observer clears both proxy flags after any result, so one change
                // causes one reload here.
                if (CollectionServiceProxy.checkStudyingComponentRefreshStates() ||
                    CollectionServiceProxy.checkStudyingTopChanged()
                ) {
                    // isLoaded and isVisible are set before loadMore so they already hold when the
                    // new result arrives.
                    albumListVM_?.isLoaded = true
                    isVisible = false
                    albumListVM_?.loadMore()
                }
            }
        })
    }

    override fun onSecondaryInit() {
        // Observers are attached before the first loadMore, so its result runs through
        // observeAlbumVM and closes the first-load report.
        observeRefreshState()
        albumListVM_?.let {
            observeAlbumVM(it)
        }
        albumListVM_?.loadMore()
    }

    private fun setupRecyclerView(context: Context) {
        recyclerView?.let {
            // A span count of 1 gives a single vertical column.
            it.layoutManager = StaggeredGridLayoutManagerWrapper(1, StaggeredGridLayoutManager.VERTICAL)
            it.adapter = adapter
            // Passing this as PreloadCallback links flings to canPreload and preload.
            it.onFlingListener = OnRecyclerViewFlingListener(recyclerView, this)
        }
    }

    private fun setupAdapter(context: Context) {
        adapter.apply {
            setLoadMoreListener(this@CollectionAlbumListFragment2)
            setFooterTextColor(getColorById(R.color.color_fc4341))
            // The body runs only when isDebounced returns non-null; items that are not
            // StudyingKnowledge or have no albumId do nothing.
            setItemClickListener { item, view ->
                view.isDebounced()?.run {
                    val knowledge = (item as? StudyingKnowledge)
                    val code = knowledge?.knowledgeItem?.albumId

                    if (code != null) {
                        // The click is tracked before the detail route opens with album_id and the
                        // referrer node of the clicked view.
                        CollectionTracker.trackAlbumClick(view)
                        SmartRouter.buildRoute(
                            view.context,
                            "//knowledge_detail"
                        ).withParam("album_id", code)
                            .withReferrerTrackNode(view).open()
                    }
                }
            }
        }
    }

    private fun observeAlbumVM(vm: CollectionAlbumListVM) {
        vm.apply {
            observeLiveDataNonNull(knowledgeListLiveData) { list ->
                adapter.setData(list)
            }
            // Every result updates pageIndexLive and clears both proxy refresh flags. 0 shows the
            // list and scrolls to the top, -1 hides it, -2 reports an error, and -3 reports
            // success without touching the list.
            observeLiveDataNonNull(resultState) { (result, error) ->
                collectionVM?.pageIndexLive?.value = result
                CollectionServiceProxy.setStudyingComponentRefreshStates(false)
                CollectionServiceProxy.setStudyingTopStates(false)
                when (result) {
                    0 -> {
                        reportEvent("success", error)
                        recyclerView?.setVisible()
                        (recyclerView?.layoutManager as? StaggeredGridLayoutManager)?.scrollToPositionWithOffset(0,0)
                    }
                    -1 -> {
                        reportEvent("success", error)
                        recyclerView?.setGone()
                    }
                    -2 -> {
                        reportEvent("error", error)
                    }
                    -3 -> {
                        reportEvent("success", error)
                    }
                }
            }
            // Maps the VM's load-more state onto the adapter footer.
            observeLiveDataNonNull(actionState) { state ->
                dispatchAdapterState(adapter, state)
            }
            // duration feeds studyingIdLive here and also drives the footer text below.
            observeLiveDataNonNull(duration) { duration ->
                collectionVM?.studyingIdLive?.value = duration
            }
            observeLiveDataNonNull(playTime) { time ->
                collectionVM?.collectionIdLive?.value = time
            }
            // A count of 0 or less shows the empty hint; for example, 5 fills the formatted string
            // with 5. Either way the empty footer shows only when the VM is not loading.
            observeLiveDataNonNull(duration) { count ->
                if (count <= 0) {
                    adapter.setNoMoreText(getStringById(R.string.collection_interval_edu_empty_hint))
                    if (albumListVM_?.isLoading == false) {
                        adapter.showLoadMoreEmpty()
                    }
                } else {
                    adapter.setNoMoreText(getFormattedString(2131820843, count))
                    if (albumListVM_?.isLoading == false) {
                        adapter.showLoadMoreEmpty()
                    }
                }

            }
            // Keeps isVisible in step with the VM flag.
            observeLiveDataNonNull(studyingFlagLiveData) {
                isVisible = it
            }
        }
    }

    // 根据列表状态码切换适配器的加载状态
    private fun dispatchAdapterState(adapter: CollectionAdapter<StudyingKnowledge>, state: Int) {
        // Values outside -2..2 leave the footer unchanged; 0 and 2 both reset it.
        when (state) {
            -2 -> adapter.showLoadMoreError()
            -1 -> adapter.showLoadMoreEmpty()
            0, 2 -> adapter.resetLoadMoreState()
            1 -> adapter.showLoadMoreLoading()
        }
    }

    private fun reportEvent(status: String, error: CollectionSelection?) {
        if (hasReported) return
        hasReported = true
        // Only success and error carry elapsed time; for example, a start at 1000 and a now of
        // 1800 give 800, while cancel gets null.
        val duration = if (status == "success" || status == "error") {
            SystemClock.elapsedRealtime() - startTime
        } else {
            null
        }
        // Scene and sub-scene mark this as the studying page's first load; the error fields stay
        // null when no CollectionSelection is given.
        DevUserPerceptibleTracker.track {
            putParamIfNull("dev_scene", "Studying")
            putParamIfNull("dev_sub_scene", "FirstLoad")
            putParamIfNull("dev_status", status)
            putParamIfNull("dev_duration", duration)
            putParamIfNull("dev_error_code", error?.type)
            putParamIfNull("dev_error_msg", error?.title)
        }
    }

    /**
     * These getters resolve the lazies on first use, so the VMs are created only when first
     * touched.
     */
    private val albumListVM_: CollectionAlbumListVM? get() = albumListVMLazy.value

    private val collectionVM: CollectionViewModel? get() = collectionVMLazy.value

    private val scrollSwitchVM get() = scrollSwitchVMLazy.value
}
