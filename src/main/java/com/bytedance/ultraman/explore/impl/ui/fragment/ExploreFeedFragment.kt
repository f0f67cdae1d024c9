/*
 * Hosts the home explore feed and keeps its list, its child components and its video preloading in
 * step with whether the page is visible to the user. When the page becomes visible the first time,
 * it starts video preloading and shows any cached cards. On every visible change it resumes or
 * pauses its four components. Account changes, the personal recommendation switch and the channel
 * and album invisible events all switch the list view model to its refresh loader. Listeners added
 * in onViewCreated are removed in onDestroyView, which reuses the same cached user listener
 * instance.
 */
package com.bytedance.ultraman.explore.impl.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.Logger
import com.bytedance.ies.ugc.aha.util.statusbar.StatusBarUtil
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.channel.model.ChannelList
import com.bytedance.mivezo.common_feed.preload.HomepageVideoPreloadCenter
import com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings
import com.bytedance.mivezo.explore.api.event.ExploreFirstNetworkRequestFinishedEvent
import com.bytedance.mivezo.explore.cache.ExploreIdCache
import com.bytedance.ultraman.explore.impl.R
import com.bytedance.mivezo.explore.impl.listener.ExplorePageListener
import com.bytedance.mivezo.explore.impl.listener.ExploreVisibilityListener
import com.bytedance.mivezo.explore.impl.ui.panel.ExplorePanelFragment
import com.bytedance.ultraman.explore.impl.ui.panel.ExplorePanelFragment2
import com.bytedance.mivezo.explore.impl.ui.panel.ExploreListPanel
import com.bytedance.mivezo.explore.impl.ui.panel.HomeTopBarFragment
import com.bytedance.mivezo.explore.impl.ui.viewmodel.ExploreListViewModel
import com.bytedance.mivezo.explore.impl.utils.ExploreCacheManager
import com.bytedance.mivezo.explore.impl.utils.ExploreTrackHelper
import com.bytedance.mivezo.explore.impl.utils.MainPageScrollTracker
import com.bytedance.mivezo.generalcard.CardTracker
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.recyclerview.GeneralFeedBinder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.ultraman.i_album_feed.model.KnowledgeAlbumInvisibleEvent
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.i_home.viewmodel.MainPageDataViewModel
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.i_settings.PersonRecChangeListener
import com.bytedance.ultraman.i_settings.services.PersonRecProxy
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.forEachValue
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.mivezo.utils.track.TrackParams
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.utils.EventBusHelper
import com.ss.android.ugc.common.component.fragment.FragmentComponent
import kotlinx.android.synthetic.main.fragment_explore.*
import org.greenrobot.eventbus.Subscribe

/**
 * The base fragment calls onShow and onHide through ExploreVisibilityListener. PersonRecProxy
 * calls onPersonRecChanged while this fragment is registered with it.
 */
class ExploreFeedFragment : KyBaseFragment(), ExploreVisibilityListener,
        PersonRecChangeListener {

    /**
     * Holds the last bottom tab label that was recorded. It starts at the home label, so an
     * incoming home label is ignored until another tab has been recorded.
     */
    private var currentTab: String = "TEEN_TAB_HOME"
    /**
     * Kotlin lazy caches whatever the block returns, null included. If this is first read with no
     * activity attached, it stays null for the life of the fragment.
     */
    private val scrollSwitchModel by lazy {
        activity?.let {
            ScrollSwitchViewModel.getInstance(it)
        }
    }
    /**
     * NONE mode uses no locking, so this must only be read from one thread. A null result is
     * cached for good here as well.
     */
    private val mainPageDataModel by lazy(LazyThreadSafetyMode.NONE) {
        activity?.let { MainPageDataViewModel.getInstance(it) }
    }

    /**
     * ViewModelProvider(this) scopes the list model to this fragment. Callers still reach it with
     * ?. and treat it as nullable.
     */
    private val exploreListModel by lazyValue {
        ViewModelProvider(this).get(ExploreListViewModel::class.java)
    }

    private val cardViewHolder by lazyValue {
        ViewHolderContext(this, activity)
    }

    /**
     * Stays true until the first visible callback after the view is created. It makes
     * preloadFeedVideos run once per view and stops onUserChanged from refreshing before that
     * first load.
     */
    private var pendingFirstLoad = true
    /**
     * Backing field for the userListener getter, so that adding and removing the listener use the
     * same instance.
     */
    private var userChangeListener: UserChangeListener? = null
    /**
     * Not reset in onViewCreated, so the delayed event is posted at most once per fragment
     * instance, even if the view is recreated.
     */
    private var delayScheduled = false
    /**
     * SparseArray.append replaces any entry with the same key, so keys 0 to 3 override anything
     * the base class put there.
     */
    override fun createComponents(): SparseArray<FragmentComponent> {
        val regularFragments = super.createComponents()
        regularFragments.append(0, ExplorePanelFragment2(this, cardViewHolder, this))
        regularFragments.append(1, ExploreListPanel(this, this))
        regularFragments.append(2, HomeTopBarFragment())
        regularFragments.append(3, ExplorePanelFragment())
        return regularFragments
    }

    /**
     * Refreshes whichever way the switch was turned; the new value is only logged.
     */
    override fun onPersonRecChanged(personRecOpen: Boolean) {
        Logger.d("ExploreFeedFragment", "打印：个性化推荐开关状态: $personRecOpen 重新请求首页数据")
        exploreListModel?.useRefreshLoader()
    }

    /**
     * When the page is hidden, the list model moves to its load-more loader, and onShow moves it
     * back to refresh.
     */
    override fun onHide() {
        exploreListModel?.useLoadMoreLoader()
    }

    /**
     * Cached cards are only pushed when the cache reports it has data and the loaded list is not
     * empty. They replace the whole adapter content starting at position 0, and pendingRefresh is
     * set. The refresh loader is chosen in every case.
     */
    override fun onShow() {
        if (ExploreCacheManager.hasCache()) {
            val cachedCards = ExploreCacheManager.loadCachedCards()
            if (!cachedCards.isNullOrEmpty()) {
                ExploreCacheManager.pendingRefresh = true
                GeneralFeedBinder.addItems(
                        recycler,
                        AdapterNotifyModel(
                                AdapterNotifyModel.NODIFY_ALL,
                                cachedCards.toMutableList(),
                                0
                        )
                )
            }
        }
        exploreListModel?.useRefreshLoader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on each view creation so that a recreated view preloads again on its first visible
        // callback.
        pendingFirstLoad = true
        // When true, the first callback preloads, which also runs onShow, and every true callback
        // resumes the components. When false, it pauses them.
        addVisibilityCallback(object : BooleanCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    if (pendingFirstLoad) {
                        pendingFirstLoad = false
                        preloadFeedVideos()
                    }
                    resumeComponents()
                } else {
                    pauseComponents()
                }
            }
        })
        attachScrollListener(view)
        setupObservers()
        registerUserListener()
        WikiServiceProxy.preLoadWikiSuggestWord()
        PersonRecProxy.addPersonRecChangeListener(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_explore, container, false)
    }

    private fun attachScrollListener(view: View) {
        val recyclerView = recycler
        // The tracker feeds scroll events into the main page data model, which may be null if no
        // activity was attached.
        val listener = MainPageScrollTracker(mainPageDataModel, viewLifecycleOwner).getScrollListener()
        recyclerView.addOnScrollListener(listener)
    }

    /**
     * putIfNull leaves in place any module value that is already in the params.
     */
    override fun TrackParams.addTrackParams() {
        putIfNull("root_module", "homepage")
        putIfNull("event_module", "homepage")
    }

    override fun setupImmersionBar(view: View) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Sizes the header background to the status bar height so it fills the area behind the
        // dark status bar text.
        vg_header_background?.modifyLayoutParams {
            height = StatusBarUtil.getStatusBarHeight()
        }
    }

    override fun isEventBusEnabled(): Boolean {
        // Must return true for the @Subscribe handlers in this class to receive events.
        return true
    }

    @Subscribe
    fun onChannelInvisible(event: ChannelList) {
        // Returns on the first channel id that ExploreIdCache reports as pending, so one event
        // causes at most one refresh.
        event.channelList.forEach {
            if (ExploreIdCache.isPending(it)) {
                exploreListModel?.useRefreshLoader()
                return
            }
        }
    }

    /**
     * Only these three labels are tracked; any other label is ignored.
     */
    private fun handleTabChange(tabName: String) {
        when (tabName) {
            "TAB_COLLECTION" -> {
                ExploreTrackHelper.trackStudyingTabClick()
            }
            "TAB_NAME_TAB2" -> {
                ExploreTrackHelper.trackSearchTabClick()
            }
            "TEEN_TAB_HOME" -> {
                ExploreTrackHelper.trackExploreTabClick()
            }
        }
    }

    @Subscribe
    fun onAlbumKnowledgeCardInvisible(event: KnowledgeAlbumInvisibleEvent) {
        Logger.d("ExploreFeedFragment", "打印：合集下架事件: 合集下架")
        // Same early return as for channels, but checked against ids that are already loaded
        // rather than pending.
        event.ids.forEach {
            if (ExploreIdCache.isLoaded(it)) {
                exploreListModel?.useRefreshLoader()
                return
            }
        }
    }

    private fun registerUserListener() {
        AccountProxyService.userService().addUserChangeListener(userListener)
    }

    private fun setupObservers() {
        observeListData()
        observeTabSwitch()
    }

    private fun observeTabSwitch() {
        // Repeated labels are skipped. The tab 2 label is tracked but not stored, so currentTab
        // keeps the previous tab. For example, going home, then tab 2, then home tracks a search
        // click, and then nothing, because currentTab is still home.
        scrollSwitchModel?.observeBottomTabName(this.viewLifecycleOwner, Observer { label: String ->
            if (currentTab == label) {
                return@Observer
            }
            if (label != "TAB_NAME_TAB2") {
                currentTab = label
            }
            handleTabChange(label)
        })
        scrollSwitchModel?.observeBottomTabLabel(this.viewLifecycleOwner, Observer { label: String ->
            if (label == "TEEN_TAB_HOME") {
                currentTab = "TEEN_TAB_HOME"
            }
        })
    }

    private fun observeListData() {
        observeNonNull(exploreListModel?.refreshState) {
            // Runs for any refresh state other than 1 or 2. Only the first such state schedules
            // the event, but the second tab is set to home every time.
            if (it != 2 && it != 1) {
                // 仅首次：延迟 5 秒发送事件
                if (!delayScheduled) {
                    delayScheduled = true
                    recycler?.postDelayed({
                        // The guide animation flag is read when the post fires, 5000 ms later, not
                        // when it was scheduled.
                        EventBusHelper.post(ExploreFirstNetworkRequestFinishedEvent(!HomeServiceProxy.isGuideLoadingAnimationFinished()))
                    }, 5000)
                }
                mainPageDataModel?.setSecondTab("TEEN_TAB_HOME")
            }
        }
    }

    private val userListener: UserChangeListener
        get() {
            var listener = userChangeListener
            if (listener == null) {
                listener = object : UserChangeListener {
                    override fun onUserLogin(user: UserInfo) {
                        exploreListModel?.useRefreshLoader()
                    }

                    override fun onUserLogout(user: UserInfo) {
                        exploreListModel?.useRefreshLoader()
                    }

                    override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
                        if (!pendingFirstLoad) {
                            exploreListModel?.useRefreshLoader()
                        }
                    }
                }
                userChangeListener = listener
            }
            return listener
        }

    private fun shouldShowStudyingNotice(): Boolean {
        // True only if the not-empty flag has been stored as true and the first-time flag has
        // never been stored as false.
        return KevaRepos.kyRepo.getBoolean("key_is_studying_not_empty", false) && KevaRepos.kyRepo.getBoolean("key_is_studying__first_time", true)
    }

    fun resumeComponents() {
        // Only the notice, the homepage show tracking and the component onPageShow calls depend on
        // visibility. Preload resume and the time lock bubble run in every case.
        if (isVisibleToUser) {
            if (shouldShowStudyingNotice()) {
                // The flag is stored as false before the notice is shown, so the notice appears at
                // most once.
                KevaRepos.kyRepo.storeBoolean("key_is_studying__first_time", false)
                HomeServiceProxy.showStudyingNotice()
            }
            CardTracker.trackHomepageShow(this)
            components?.forEachValue {
                if (it is ExplorePageListener) it.onPageShow()
            }
        }
        HomepageVideoPreloadCenter.resume()
        TimeLimitServiceProxy.handleTimeLockNoticeBubbleVisible(true)
    }

    fun preloadFeedVideos() {
        // A missing config counts as disabled, because only an explicit true passes this check.
        if (SettingsManager.obtain(VideoPreloadSettings::class.java).config?.preloadEnable == true) {
            HomepageVideoPreloadCenter.init()
            // Handler() binds to the calling thread's looper. onFirstVisible runs after the
            // center's own firstPollingDelay.
            Handler().postDelayed({
                HomepageVideoPreloadCenter.onFirstVisible()
            }, HomepageVideoPreloadCenter.firstPollingDelay)
        }
        // Runs whether or not preloading is enabled, so the first visible callback always loads
        // cached cards and selects the refresh loader.
        this.onShow()
    }

    fun pauseComponents() {
        // Mirrors resumeComponents, except that the onPageHide calls here do not depend on
        // isVisibleToUser.
        components?.forEachValue {
            if (it is ExplorePageListener) it.onPageHide()
        }
        HomepageVideoPreloadCenter.pause()
        TimeLimitServiceProxy.handleTimeLockNoticeBubbleVisible(false)
    }

    override fun onDestroyView() {
        // Components are destroyed before the base fragment tears down its view.
        components.forEachValue { it.onDestroyView() }
        super.onDestroyView()
        PersonRecProxy.removePersonRecChangeListener(this)
        // The getter returns the cached instance added in registerUserListener, so removal matches
        // the same listener.
        AccountProxyService.userService().removeUserChangeListener(userListener)
    }

    companion object
}
