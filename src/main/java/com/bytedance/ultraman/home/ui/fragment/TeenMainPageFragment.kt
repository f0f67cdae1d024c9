/*
 * Hosts the teen main page: a tab host with a bottom slider tab bar, wired to view models shared
 * through the activity. onViewCreated builds the tabs, registers observers that drive tab
 * selection, the settings shadow and the second tab's guide icon, text and highlight, then selects
 * the saved or home tab. Every selection request goes through dispatchTabSelect, which either
 * replays the current tab's selection or switches to another tab. onTabSwitched, onResume and
 * onPause share currentTabName, resumed and tabEnterTimes to time how long a tab stays visible,
 * and only the TAB_NAME_TAB2 duration is logged.
 */
package com.bytedance.ultraman.home.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.common.utility.UIUtils
import com.bytedance.ies.uikit.tabhost.FragmentTabHost
import com.bytedance.ultraman.home.R
import com.bytedance.mivezo.home.bottomview.BottomTabAware
import com.bytedance.mivezo.home.bottomview.MainBottomTabView
import com.bytedance.mivezo.home.bottomview.TabChangeManager
import com.bytedance.ultraman.home.bottomview.tab.AnimIconTab
import com.bytedance.mivezo.home.bottomview.tab.BottomTabView
import com.bytedance.mivezo.home.bottomview.viewmodel.NewerGuideViewModel
import com.bytedance.ultraman.home.ui.proxy.MainTabHostView
import com.bytedance.ultraman.home.uitls.OverAnimController
import com.bytedance.mivezo.home.uitls.WikiGuideHelper
import com.bytedance.mivezo.i_home.TabChangeDispatcher
import com.bytedance.mivezo.i_home.events.TabNameEvent as TabChangeEvent
import com.bytedance.mivezo.i_home.viewmodel.MainPageDataViewModel
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.event.EventTracker
import com.ss.android.ugc.aweme.utils.EventBusHelper

/**
 * Receives tab host switches through onTabSwitched and bottom bar changes through
 * onBottomTabChanged.
 */
class TeenMainPageFragment : KyBaseFragment(), FragmentTabHost.OnTabSwitchListener, BottomTabAware {
    /**
     * Creates the root view in onCreateView and sets up the tabs in onViewCreated.
     */
    private val viewProxy = MainTabHostView()
    /**
     * These three lateinit fields are set only in initViewModel, and only when the fragment has an
     * activity; reading them before that throws.
     */
    private lateinit var stateManager: ScrollSwitchViewModel
    private lateinit var mainPageDataViewModel: MainPageDataViewModel
    private lateinit var guideInfoViewModel: NewerGuideViewModel
    /**
     * Stays null without an activity, and every selectTab call is then skipped.
     */
    private var tabChangeManager: TabChangeManager? = null

    /**
     * Holds 250dp in pixels, used as the divisor for the shadow alpha.
     */
    private var scrollRange = 0f

    private var guideDismissed = false

    /**
     * When true, the url, visible, count and step observers leave the guide tab unchanged.
     */
    private var guideHidden = false

    private var pendingOpen = false

    /**
     * True between onResume and onPause, so each recorded entry is paired with at most one report.
     */
    private var resumed = false

    /**
     * Maps a tab name to its elapsedRealtime entry time; reportTabDuration removes the entry.
     */
    private val tabEnterTimes = mutableMapOf<String, Long>()

    /**
     * Holds the last tab host id; while it is empty, resume and pause skip timing.
     */
    private var currentTabName = ""

    private fun initClickListeners() {
        requireView().findViewById<View>(R.id.teenShadowForSettings).setOnClickListener {
            // Tapping the settings shadow scrolls back to the feed page with animation.
            stateManager.selectPageAnimated("teen_page_feed", true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the visible tab's timing interval, so time spent in the background is not
        // counted.
        if (currentTabName.isNotEmpty() && resumed) {
            reportTabDuration(currentTabName)
            resumed = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts timing for the tab that is still shown after returning.
        if (currentTabName.isNotEmpty() && !resumed) {
            recordTabEnter(currentTabName)
            resumed = true
        }
    }

    private fun initViewModel() {
        // Without an activity no observers are registered at all.
        activity?.let {
            tabChangeManager = TabChangeManager.of(it)
            mainPageDataViewModel = MainPageDataViewModel.getInstance(it)
            guideInfoViewModel = NewerGuideViewModel.obtain(it)
            stateManager = ScrollSwitchViewModel.getInstance(it)
            //监听选中tab,根据滑动运行状态改变底部tab展示状态
            stateManager.observeBottomTabLabel(viewLifecycleOwner, Observer { newPageName ->
                dispatchTabSelect(newPageName)
            })
            // Label and name updates both route through dispatchTabSelect, so the same
            // settings-page guard applies to both.
            stateManager.observeBottomTabName(viewLifecycleOwner, Observer {
                dispatchTabSelect(it)
            })
            stateManager.observeShowPage(viewLifecycleOwner, Observer {
                TextUtils.equals(it, "TAB_COLLECTION")
            })
            stateManager.observeScrollState(viewLifecycleOwner, Observer {
                // Alpha grows linearly to 0.34 at the full scroll range: with scrollRange 750px
                // and an offset of 375, the ratio is 0.17.
                val ratio = it.third.toFloat() / scrollRange * 0.34f
                view?.findViewById<View>(R.id.teenShadowForSettings)?.alpha = ratio
                // The shadow is hidden once scrolled fully back, so it stops taking taps.
                if (ratio == 0f) {
                    requireView().findViewById<View>(R.id.teenShadowForSettings).visibility = View.GONE
                }
            })
            stateManager.observePageIndex(viewLifecycleOwner, Observer { scrollState ->
                //滚动状态变化时，处理setting页阴影的显示状态
                if (scrollState == 1 ||
                    scrollState == 2
                ) {
                    if (stateManager.getPageNameAt(1) ==
                        "teen_page_setting"
                    ) {
                        requireView().findViewById<View>(R.id.teenShadowForSettings).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<View>(R.id.teenShadowForSettings).visibility = View.GONE
                    }
                }
            })
            guideInfoViewModel.url.observe(viewLifecycleOwner, Observer {
                // The remote icon is shown only when the guide has at least one URL.
                if (!guideHidden && it != null && it.urlList.size != 0) {
                    (requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                        .getTab("TAB_NAME_TAB2") as BottomTabView?)
                        ?.run {
                            showRemoteIcon(it)
                        }
                }
            })
            guideInfoViewModel.buttonText.observe(viewLifecycleOwner, Observer {
                if (!guideDismissed) {
                    pendingOpen = true
                }
            })

            guideInfoViewModel.visible.observe(viewLifecycleOwner, Observer {
                if (guideHidden) return@Observer
                // With no remote URL the tab is put into the activated state, otherwise into the
                // highlighted state.
                if (guideInfoViewModel.url.value == null || guideInfoViewModel.url.value!!.urlList.size == 0) {
                    requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                        .setTabActivated(it, "TAB_NAME_TAB2")
                } else {
                    requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                        .setTabHighlighted(it, "TAB_NAME_TAB2")
                }
            })
            guideInfoViewModel.text.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                    .setTabText2("TAB_NAME_TAB2", it)
                // The tab name event is posted only for non-empty text, though the label is always
                // updated.
                if (!it.isNullOrEmpty()) {
                    EventBusHelper.post(TabChangeEvent(it))
                }
            })

            guideInfoViewModel.count.observe(viewLifecycleOwner, Observer {
                if (guideHidden) return@Observer
                //延迟指定秒数后关闭任务动画并刷新新手任务tab
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (!guideHidden) {
                            (view?.findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                                ?.getTab("TAB_NAME_TAB2") as BottomTabView?)
                                ?.run {
                                    restoreTabIcon(true)
                                }
                            // 如果已经hideNewerTab了， 则不refresh
                            if (guideInfoViewModel.visible.value != null && guideInfoViewModel.visible.value!!) {
                                view?.findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                                    ?.setTabActivated(true, "TAB_NAME_TAB2")
                            }
                        }
                    }
                }, it * 1000L)
            })

            guideInfoViewModel.step.observe(viewLifecycleOwner, Observer {
                if (guideHidden) return@Observer
                //已完成任务展示落地页
                if (it == -2) {
                    pendingOpen = true
                    view?.findViewById<MainBottomTabView>(R.id.bottom_slider_tab)
                        ?.setTabText2("TAB_NAME_TAB2", resources.getString(R.string.bot_task_explore_finished))
                }
            })

            WikiGuideHelper.wikiGuideVisible.observe(viewLifecycleOwner, Observer {
                if (it) {
                    // The guide animation plays on the middle tab's lottie view.
                    WikiGuideHelper.playGuideAnimation(
                        requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab).getMiddleTab()
                            .lottieView, requireActivity()
                    )
                }
            })
            WikiGuideHelper.wikiGuideEvent.observe(viewLifecycleOwner, Observer {
                if (it) {
                    // The secondary popup is anchored on the studying tab's lottie view.
                    activity?.let { currentActivity ->
                        WikiGuideHelper.showSecondaryPopup(
                            currentActivity,
                            requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab).getStudyingTab()
                                .lottieView
                        )
                    }
                }
            })
            // Binds the home tab's over-animation to the page data view model for the view's
            // lifetime.
            val overAnimController = OverAnimController(requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab).getTab("TEEN_TAB_HOME") as AnimIconTab, mainPageDataViewModel, viewLifecycleOwner)
            overAnimController.observeTabState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated to restore the same tab.
        outState.putString("key_saved_tab_name", stateManager.getCurrentPage())
    }

    private fun reportTabDuration(tabName: String) {
        // Does nothing when no entry time exists, and removing the entry makes a repeated report a
        // no-op.
        val enterTime = tabEnterTimes[tabName] ?: return
        val duration = SystemClock.elapsedRealtime() - enterTime
        tabEnterTimes.remove(tabName)
        // An entry at 10000ms and an exit at 16500ms log a duration of "6500".
        if (duration > 0 && tabName == "TAB_NAME_TAB2") {
            EventTracker.logEvent("explore_duration", mutableMapOf<String, String>().apply {
                put("duration", duration.toString())
            })
        }
    }

    private fun recordTabEnter(tabName: String) {
        tabEnterTimes[tabName] = SystemClock.elapsedRealtime()
    }

    private fun dispatchTabSelect(tabName: String) {
        // Selections are ignored while the settings page is showing.
        if (stateManager.isCurrentPage("teen_page_setting")) {
            return
        }
        // Picking the tab already shown replays its selection state; any other name triggers a
        // switch.
        if (TextUtils.equals(stateManager.getCurrentPage(),tabName)) {
            activateTab(tabName)
        } else {
            switchToTab(tabName)
        }
    }

    private fun activateTab(tabName: String) {
        mainPageDataViewModel.setSelectedTab(tabName)
        val bottomTab = requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab).getTab(tabName)
        if (bottomTab != null && bottomTab is AnimIconTab) {
            val animIconTab = bottomTab as AnimIconTab
            // The select animation is skipped while the enter animation runs or any over-animation
            // is shown.
            if (!animIconTab.isPlayingEnterAnim && !OverAnimController.isOverAnimShown) {
                bottomTab.thisTabIsShowingOverAnim = false
                bottomTab.onSelectionComplete()
                animIconTab.animateSelect(true)
            }
        }
    }

    private fun switchToTab(tabName: String) {
        // Three tabs switch inside the tab host; TAB_NAME_TAB2 opens the wiki page with a custom
        // transition; publish only shows a toast; other names are ignored.
        when (tabName) {
            "TAB_COLLECTION",
            "TEEN_TAB_INTELLIGENT",
            "TEEN_TAB_HOME" -> {
                tabChangeManager?.let {
                    it.selectTab(tabName)
                }
            }

            "TAB_NAME_TAB2" -> {
                val tab = requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab).getTab(tabName)
                tab?.let {
                    WikiServiceProxy.openWikiPage(tab, WikiRequestParam("", "", false, false))
                    // Applies the fade and scale transition to the wiki page just opened.
                    activity?.overridePendingTransition(R.anim.static_anim, R.anim.alpha_scale_in_anim)
                }
            }

            "TEEN_TAB_PUBLISH" -> {
                ToastHelper.showToast(R.string.feature_coming_soon)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initViewModel so the scroll observer has a range.
        scrollRange = UIUtils.dip2Px(context, 250f)
        // Tabs must exist before initViewModel, since its observers look up bottom_slider_tab.
        viewProxy.setupTabs(this, view)
        initViewModel()
        initClickListeners()
        // Falls back to the home tab when there is no saved state or no saved name.
        val tabName = savedInstanceState?.getString("key_saved_tab_name", "TEEN_TAB_HOME") ?: "TEEN_TAB_HOME"
        tabChangeManager?.selectTab(tabName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewProxy.createView(inflater,container)
    }

    override fun onTabSwitched(tabHostId: String?, previousTab: Fragment?, currentTab: Fragment?) {
        tabHostId?.let {
            // Dispatched before currentTabName is updated, so it carries the previous tab name.
            TabChangeDispatcher.dispatchTabChange(currentTabName, it)
        }
        // Starts timing the new tab, then reports the old one; the report is a no-op for an empty
        // old name.
        if (currentTabName != tabHostId && resumed) {
            if (!tabHostId.isNullOrEmpty()) {
                recordTabEnter(tabHostId)
                reportTabDuration(currentTabName)
            }
        }
        // A null id becomes empty, which turns off timing in onResume and onPause.
        currentTabName = tabHostId ?: ""
    }

    override fun onBottomTabChanged(currentPage: String?, previousPage: String?, show: Boolean) {
        when (currentPage) {
            "TEEN_TAB_HOME" -> {
                // Page scrolling is enabled only on the home tab.
                stateManager.setScrollEnabled(true)
                // An enter event is logged only when arriving from one of the three named tabs.
                if (previousPage != currentPage) {
                    when (previousPage) {
                        "TAB_NAME_TAB2" -> {
                            EventTracker.logEnterPage("explore", "click_bottom_button")
                        }

                        "TEEN_TAB_INTELLIGENT" -> {
                            EventTracker.logEnterPage("intelligent", "click_bottom_button")
                        }

                        "TEEN_TAB_PROFILE" -> {
                            EventTracker.logEnterPage("personal_homepage", "click_bottom_button")
                        }
                    }
                }
            }

            else -> {
                stateManager.setScrollEnabled(false)
            }
        }
        // The bar is notified on every change, whichever tab was chosen.
        requireView().findViewById<MainBottomTabView>(R.id.bottom_slider_tab).notifyTabChanged(currentPage, previousPage)
    }

    companion object {
    }
}
