/*
 * Hosts an author profile page with a head view and title bar above a child work-list fragment,
 * all inside a DampScrollableLayout. That layout's scroll sets the header's fade percent and its
 * maximum scroll height. Arguments and saved state seed the view model, whose secUserId, user and
 * flag observers rebind the views, reset scrolling or start the follow flow. Refresh and work-list
 * updates are queued in needRefresh and pendingSync, and syncPendingData applies them only while
 * the page is visible to the user. EventBus registration spans onCreateView to onDestroyView and
 * delivers FeedFlag and FeedSubscribeEvent.
 */
package com.bytedance.mivezo.m_profile.author

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.uikits.StatusBarHelper
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.common_feed.api.params.FeedFlag
import com.bytedance.mivezo.i_feed.events.FeedSubscribeEvent
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.mivezo.i_profile.ProfileListener
import com.bytedance.mivezo.m_profile.R
import com.bytedance.mivezo.m_profile.author.view.TeenProfileAuthorHeadView
import com.bytedance.mivezo.m_profile.author.view.TeenProfileAuthorTitleBar
import com.bytedance.mivezo.m_profile.awemelist.work.TeenWorkAwemeListFragment
import com.bytedance.mivezo.m_profile.profile.ProfileFollowHelper
import com.bytedance.mivezo.m_profile.ui.DampScrollableLayout
import com.bytedance.mivezo.tracker.events.EnterAuthorPageTracker
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getScreenHeight
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.getReferrerTrackNode
import com.bytedance.mivezo.utils.track.startNodeTrackThread
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollWidget
import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollableHelper
import com.ss.android.ugc.aweme.utils.EventBusHelper
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeenProfileAuthorFragment : KyBaseFragment(), ProfileListener, ScrollWidget.OnScrollListener {

    companion object {
        private const val ARG_AID = "aid"
        private const val ARG_USER = "user"
        private const val ARG_SEC_USER_ID = "sec_user_id"
        private const val ARG_ENTER_FROM = "enter_from"
        private const val ENTER_FROM_OTHERS_HOMEPAGE = "others_homepage"
        private const val FRAGMENT_TAG_WORK_LIST = "work_list_tag"
    }

    private var workListFragment: TeenWorkAwemeListFragment? = null
    /**
     * Set by setFlagsAndSync and cleared only when syncPendingData runs while visible, so a
     * refresh requested off-screen waits for the next visibility callback.
     */
    private var needRefresh: Boolean = false
    /**
     * Queues pushing the view model's secUserId and aid into the work list; onSubscribeEvent also
     * reads it as its default force value, so an unflushed sync is carried over.
     */
    private var pendingSync: Boolean = false
    /**
     * Becomes true at the end of onViewInit; onSubscribeEvent ignores events until then because
     * the views and observers are not yet in place.
     */
    private var isReady: Boolean = false
    /**
     * Set in onPause when the scroll switcher's current page is the profile page; the next visible
     * callback consumes it instead of tracking an author-page entry.
     */
    private var teenPageVisited = false
    /**
     * Created on first access without synchronization, so it must be used from one thread; every
     * use is null-safe because obtain's result is treated as nullable.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { TeenProfileAuthorViewModel.obtain(this) }

    private val workListListener = object : TeenWorkAwemeListFragment.LoadStateListener {
        override fun onLoadStart(isSuccess: Boolean, awemeNum: Int) {}

        // An empty result (awemeNum 0, error or not) locks upward scrolling so the header cannot
        // be pushed off over an empty list; non-empty loads leave canScrollUp unchanged.
        override fun onLoadEnd(isError: Boolean, awemeNum: Int) {
            if (!isViewValid() || awemeNum != 0) return
            val scrollableLayout =
                view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)
            scrollableLayout?.canScrollUp = false
        }
    }

    override fun onInitArguments(arguments: Bundle?) {
        // Aid and secUserId are set only when present in the bundle, and a passed user gets status
        // 1 before it reaches the view model.
        arguments?.getString(ARG_AID)?.let { viewModel?.aid?.value = it }
        val user = arguments?.getSerializable(ARG_USER) as? User
        user?.let {
            it.status = 1
            viewModel?.setUser(user)
        }
        arguments?.getString(ARG_SEC_USER_ID)?.let { viewModel?.setSecUserId(it) }
    }

    override fun onViewInit(view: View) {
        startNodeTrackThread(this)
        val titleBar =
            view.findViewById<TeenProfileAuthorTitleBar>(R.id.tpAuthorTitleBar)
        // TopMarginSetter pushes the title bar below the status bar by setting its top margin to
        // the status bar height.
        titleBar?.modifyMarginParams(TopMarginSetter)
        this.view?.findViewById<TeenProfileAuthorTitleBar>(R.id.tpAuthorTitleBar)?.bindListeners()
        // setupWorkList must run before setupScrollLayout, which hands workListFragment to the
        // scroll helper; if the field were still null, the safe cast would pass null there.
        setupWorkList()
        setupScrollLayout()
        addVisibilityCallback { isVisible -> applyVisibility(isVisible) }
        observeViewModel()
        isReady = true
    }

    /**
     * Handles the ProfileListener callback that this fragment registers on the work list: it
     * stores the aweme and narrows the list filter to its aid.
     */
    override fun onEnterAweme(aweme: Aweme) {
        viewModel?.setAweme(aweme)
        workListFragment?.updateFilter(aweme.aid)
    }

    private object TopMarginSetter :
        Function1<ViewGroup.MarginLayoutParams, Unit> {

        override fun invoke(params: ViewGroup.MarginLayoutParams) {

            params.topMargin =
                StatusBarHelper.getStatusBarHeight()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in onCreateView; because the FeedFlag subscription is sticky,
        // the last FeedFlag is delivered again on the next register.
        EventBusHelper.unregister(this)
    }

    /**
     * Empties the work list and returns the scroll layout to its start with upward scrolling
     * locked; used when the profile changes or a subscription blocks content.
     */
    private fun resetScrollState() {
        workListFragment?.clearAwemeList()
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)?.reset()
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)?.canScrollUp =
            false
    }

    override fun onPause() {
        super.onPause()
        activity?.also {
            if (ScrollSwitchViewModel.getInstance(it)
                    .isCurrentPage("teen_page_profile")
            ) {
                teenPageVisited = true
            }
        }
    }

    private fun setupWorkList() {
        // After recreation the child manager may already hold the list under this tag; reusing it
        // avoids a second instance; only a new one gets the arguments, and either gets the listeners.
        val existing = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_WORK_LIST)
        val workListFragment: TeenWorkAwemeListFragment = existing as? TeenWorkAwemeListFragment
            ?: TeenWorkAwemeListFragment().also {
                it.setLoadStateListener(workListListener)
                it.setProfileListener(this)
                val bundle = Bundle()
                bundle.putString(ARG_ENTER_FROM, ENTER_FROM_OTHERS_HOMEPAGE)
                it.arguments = bundle
            }
        this.workListFragment = workListFragment
        workListFragment.setLoadStateListener(workListListener)
        workListFragment.setProfileListener(this)
        childFragmentManager.beginTransaction().apply {
            replace(R.id.startWorkTabContent, workListFragment, FRAGMENT_TAG_WORK_LIST)
            // commitAllowingStateLoss lets this run even after state is saved, at the cost of the
            // transaction being lost if the state is later restored.
            commitAllowingStateLoss()
        }

        // init scroll state
        view?.findViewById<TeenProfileAuthorHeadView>(R.id.tpAuthorHeadView)
            ?.also { headView ->
                headView.post {
                    // Posted so the head view is laid out first; for example, a 2400 px screen
                    // with the head view bottom at 900 px gives a threshold of 1500 px.
                    val headViewScrollThreshold = getScreenHeight() - headView.bottom
                    workListFragment.scrollToPositionIfNeeded(headViewScrollThreshold)
                }
            }
    }

    private fun setupScrollLayout() {
        // Tabs stop 52 dp below the status bar; for example, a 63 px status bar at density 3 gives
        // 63 + 156 = 219 px.
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)
            ?.tabsMarginTop = StatusBarHelper.getStatusBarHeight() +
            52.dpToPx()
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)
            ?.setOnScrollListener(this)
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)?.helper?.setScrollCallback(
            workListFragment as? ScrollableHelper.ScrollableContainer
        )
        // Starts from an empty, locked state; the secUserId observer resets again whenever a
        // profile id arrives.
        resetScrollState()
    }

    private fun syncPendingData() {
        // Returns while hidden and leaves both flags set, so the visibility callback can replay
        // them once the page shows.
        if (!isVisibleToUser) return
        if (needRefresh) {
            needRefresh = false
            viewModel?.refresh()
        }
        if (pendingSync) {
            pendingSync = false
            // Both values are read from the view model when the queue is flushed, not when it was
            // queued, so the latest profile id and aid win.
            workListFragment?.applyAid(viewModel?.secUserId?.value)
            workListFragment?.updateFilter(viewModel?.aid?.value)
        }
    }

    private fun observeViewModel() {
        viewModel?.secUserId?.observe(viewLifecycleOwner, Observer {
            // Any new secUserId means a different profile, so the list and scroll state are
            // cleared and both a refresh and a list sync are queued.
            resetScrollState()
            setFlagsAndSync(true, true)
        })
        viewModel?.user?.observe(viewLifecycleOwner, Observer {
            Log.d(
                "TeenProfileAuthor",
                "initDataSubScribe it$it"
            )
            // Null users are skipped, leaving the views bound to the previous user.
            if (it == null) return@Observer
            view?.findViewById<TeenProfileAuthorHeadView>(R.id.tpAuthorHeadView)
                ?.bindUser(it)
            view?.findViewById<TeenProfileAuthorTitleBar>(R.id.tpAuthorTitleBar)
                ?.bindUser(it)
            workListFragment?.updateUser(it)
        }
        )
        // The head view's "Subscribed" tap sets false: confirm, then unsubscribe.
        viewModel?.flag?.observe(viewLifecycleOwner, Observer {
            // Without a known user there is nothing to unfollow, so the flag is ignored; true
            // values do nothing here.
            val user = viewModel?.user?.value ?: return@Observer
            if (it == false) view?.findViewById<View>(R.id.authorSubscribeBg)?.let { v -> ProfileFollowHelper.handleFollowClick(v.context, v, user) }
        })
        view?.findViewById<TeenProfileAuthorHeadView>(R.id.tpAuthorHeadView)
            ?.setViewModel(viewModel)
        view?.findViewById<TeenProfileAuthorTitleBar>(R.id.tpAuthorTitleBar)?.bindViewModel(
            viewModel, this
        )
    }

    /**
     * Max scroll is the list's bottom within the page minus the screen height: a container top of
     * 800 px plus a last-child bottom of 2600 px on a 2400 px screen gives 1000 px. Only the last
     * laid-out child is measured, so the value changes as the list scrolls.
     */
    private fun updateMaxScrollHeight() {
        val recyclerView = this.workListFragment?.getScrollView() as? RecyclerView ?: return
        val lm = recyclerView.layoutManager ?: return
        val lastView = lm.getChildAt(lm.childCount - 1) ?: return
        val offsetWorkList =
            view?.findViewById<FrameLayout>(R.id.startWorkTabContent)?.top ?: 0
        val workListHeight = offsetWorkList + lastView.bottom
        val maxHeight = workListHeight - getScreenHeight()
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)
            ?.setMaxScrollHeight(maxHeight)
    }

    override fun onClose() {
        // Called through ProfileListener; disables scrolling of the whole layout.
        view?.findViewById<DampScrollableLayout>(R.id.authorScrollLayout)
            ?.setScrollEnabled(false)
    }

    fun isSwipeBackEnabled(): Boolean = false

    override fun TrackParams.addTrackParams() {
        // putIfNull keeps any event_module that is already present and adds author_page only
        // otherwise.
        putIfNull("event_module", "author_page")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun applyVisibility(isVisible: Boolean) {
        // Runs on each visibility change: pending work is flushed first (a no-op while hidden),
        // then the status bar style is switched.
        syncPendingData()
        updateImmersionBar(isVisible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only secUserId is saved; onViewCreated restores it, refreshes, and reapplies it to the
        // list.
        outState.putString(ARG_SEC_USER_ID, viewModel?.secUserId?.value)
    }

    /**
     * Sticky, so a FeedFlag posted before registration is still delivered; a true flag queues only
     * a refresh, without a list sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUpdateEvent(flag: FeedFlag) {
        if (flag.flag) {
            setFlagsAndSync(true, false)
        }
    }

    private fun updateImmersionBar(need: Boolean) {
        // Showing tags the current bar configuration and switches to dark status-bar text; hiding
        // re-initialises from the tagged configuration.
        if (need) {
            ImmersionBar.with(this)
                .addTag("TeenProfileAuthor")
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        } else {
            ImmersionBar.with(this).getTag("TeenProfileAuthor").init()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: FeedSubscribeEvent) {
        if (!isReady) return
        viewModel?.user?.value?.also { user ->
            if (event.uid != user.uid) return
            var forceRefresh = pendingSync
            val isSubscribed = UserUtils.isFollowed(user)
            // Only a mismatch between the user's follow state and event.block changes the outcome.
            // A true block clears the list and rebuilds its RecyclerView without a sync, a false
            // block forces a sync, and otherwise the earlier pendingSync is kept. A refresh is
            // queued in every case.
            if (isSubscribed != event.block) {
                if (event.block == true) {
                    resetScrollState()
                    workListFragment?.setupRecyclerView()
                    forceRefresh = false
                } else if (event.block == false) {
                    forceRefresh = true
                }
            }
            setFlagsAndSync(true, forceRefresh)
        }
    }

    /**
     * Overwrites both flags instead of combining them, so a call with pendingSync false cancels a
     * queued but unflushed list sync.
     */
    private fun setFlagsAndSync(refresh: Boolean, pendingSync: Boolean) {
        this.needRefresh = refresh
        this.pendingSync = pendingSync
        syncPendingData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the page becomes visible, an author-page entry is tracked unless onPause
        // marked the profile page as current; hiding sets the referrer node's event_module to
        // video_page.
        addVisibilityCallback { isVisible ->
            if (isVisible) {
                if (teenPageVisited) {
                    teenPageVisited = false
                } else {
                    EnterAuthorPageTracker.track(this)
                }
            } else {
                arguments?.getReferrerTrackNode()?.trackParams?.put("event_module", "video_page")
            }
        }
        // A restored secUserId refreshes the view model and is applied to the work list directly,
        // in addition to whatever its observer does.
        savedInstanceState?.getString(ARG_SEC_USER_ID)?.let {
            viewModel?.secUserId?.value = it
            viewModel?.refresh()
            workListFragment?.applyAid(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroyView, so events follow the view's lifetime
        // rather than the fragment's.
        EventBusHelper.register(this)
        return inflater.inflate(R.layout.teen_mod_profile_fragment_author_profile, container, false)
    }

    override fun onOffsetChanged(maxOffset: Float, currentOffset: Float) {
        // Recomputed on offset changes as well as scrolls, because the last laid-out list child
        // moves as content shifts.
        updateMaxScrollHeight()
    }

    override fun onScrolled(newHeight: Int, oldHeight: Int) {
        // Header progress over the first 148 dp: the height is clamped to [0, 148 dp] and divided
        // by 148 dp. At density 3, a newHeight of 222 px gives 222/444 = 0.5, and anything past
        // 444 px gives 1.
        val percent =
            max(0f, min(148.0.dpToPx().toFloat(), newHeight.toFloat())) / 148.0.dpToPx()
        view?.findViewById<TeenProfileAuthorTitleBar>(R.id.tpAuthorTitleBar)
            ?.setScrollPercent(percent)
        view?.findViewById<TeenProfileAuthorHeadView>(R.id.tpAuthorHeadView)
            ?.setScrollPercent(percent)
        updateMaxScrollHeight()
    }
}
