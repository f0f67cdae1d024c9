/*
 * Builds the home screen's ViewPager and links it in both directions to a ScrollSwitchViewModel
 * fetched per activity. init must run its three steps in order: the adapter is built first, then
 * the pager is found and given that adapter and a page listener, then the view model gets a bridge
 * to the pager and its streams are observed. Pager scrolls and selections flow into the view
 * model, while tab, show-page, scroll-enabled and payload changes flow back to the adapter, the
 * pager or a page fragment. viewPager and pagerAdapter are the shared state and stay null until
 * init runs. Each method first calls PatchProxy.proxy with its own id and, when that reports
 * isSupported, returns early or returns the proxied result instead of running its body.
 */
package com.bytedance.ultraman.home.ui.proxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.home.R
import com.bytedance.ultraman.home.ui.fragment.TeenMainPageFragment
import com.bytedance.mivezo.home.ui.widget.SwitchFragmentPagerAdapter
import com.bytedance.ultraman.home.ui.widget.TeenMainScrollableViewPager
import com.bytedance.mivezo.i_home.TabInfo
import com.bytedance.mivezo.i_home.viewmodel.PagerBridge
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.mivezo.i_profile.ProfileListener
import com.bytedance.mivezo.i_profile.ProfileServiceProxy
import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.createTrackParamsFiller
import com.bytedance.mivezo.utils.track.setTrackModel
import java.util.HashMap

/**
 * Acts as a TrackNode whose tracking methods fall back to the interface defaults unless the
 * PatchProxy call reports isSupported.
 */
class HomePagerController : TrackNode {

    /**
     * Null until bindViewPager; every use is a safe call, so bridge and observer calls before then
     * do nothing, and getCurrentIndex reports 0.
     */
    private var viewPager: TeenMainScrollableViewPager? = null
    private var pagerAdapter: SwitchFragmentPagerAdapter? = null

    companion object {
        /**
         * Shared by all instances and passed to every PatchProxy.proxy call in this class except
         * those inside EnterFromHomepageAction.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun parentTrackNode(): TrackNode? {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5151)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as TrackNode?
        } else super.parentTrackNode()
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5152)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as FrozenTrackNode?
        } else super.referrerTrackNode()
    }

    override fun fillTrackParams(params: TrackParams) {
        if (PatchProxy.proxy(arrayOf<Any>(params), this, quickRedirect, false, 5149).isSupported) {
            return
        }
        super.fillTrackParams(params)
    }


    /**
     * Registers only the feed page under key "teen_page_feed", then builds the adapter on the
     * activity's supportFragmentManager; bindViewPager reads pagerAdapter, so this must run before
     * it.
     */
    private fun setupPagerAdapter(activity: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 5146).isSupported) {
            return
        }
        SwitchFragmentPagerAdapter.Builder().apply {
            addPage(TeenMainPageFragment::class.java, "teen_page_feed")
            // only queried here; no profile page is added to the builder
            ProfileServiceProxy.provideUserProfileFragmentClass()

            setListener(object : SwitchFragmentPagerAdapter.PageChangeListener {
                // Restored fragments and adapter-side selections are ignored here; selections
                // reach the view model through the pager listener instead.
                override fun onFragmentsRestored(fragments: HashMap<Int, Fragment>?) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPagesChanged(arrayList: List<TabInfo>?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(arrayList), this, quickRedirect, false, 5133).isSupported) {
                        return
                    }
                    // A null list is skipped, so the view model keeps whatever main pages it had
                    // before.
                    arrayList?.apply {
                        val scrollSwitchViewModel = ScrollSwitchViewModel.getInstance(activity)
                        scrollSwitchViewModel.setMainPages(this)
                    }
                }

            })

            pagerAdapter = build(activity.supportFragmentManager)
        }
    }

    private fun bindViewPager(activity: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 5143).isSupported) {
            return
        }
        viewPager = activity.findViewById(R.id.viewpager)
        // Gives the pager a track model whose filler adds enter_from through
        // EnterFromHomepageAction.
        viewPager?.setTrackModel(createTrackParamsFiller(EnterFromHomepageAction))
        // Keeps up to three pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 3

        viewPager?.adapter = pagerAdapter
        // Notifies after the adapter is attached so the pager lays out the pages already added by
        // the builder.
        pagerAdapter?.notifyDataSetChanged()
        viewPager?.addPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(i), this, quickRedirect, false, 5130).isSupported) {
                    return
                }
                // Passes the raw scroll-state int the pager reports straight to setPageIndex.
                ScrollSwitchViewModel.getInstance(activity).setPageIndex(i)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(position, positionOffset, positionOffsetPixels), this, quickRedirect, false, 5131).isSupported) {
                    return
                }
                val vm = ScrollSwitchViewModel.getInstance(activity)
                // Scroll progress is forwarded only when the page at index 1 is
                // "teen_page_setting"; for example, a half swipe from page 0 sends position 0,
                // offset 0.5 and the pixel offset.
                if (vm.getPageNameAt(1) == "teen_page_setting") {
                    vm.setScrollState(position, positionOffset, positionOffsetPixels)
                }
            }

            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(position), this, quickRedirect, false, 5132).isSupported) {
                    return
                }
                // The tab index is set before the page-name checks, and the when runs only its
                // first matching branch.
                ScrollSwitchViewModel.getInstance(activity).setTabIndex(position)
                when {
                    ScrollSwitchViewModel.getInstance(activity).isCurrentPage("teen_page_setting") -> {
                        trackSource = "slide"
                    }
                    ScrollSwitchViewModel.getInstance(activity).isCurrentPage("teen_page_feed") -> {
                        // For the feed page the enter source is recorded only when it sits at
                        // position 0.
                        if (position == 0) {
                            EventTracker.setEnterSource("others_homepage", "slide")
                        }
                    }
                    ScrollSwitchViewModel.getInstance(activity).isCurrentPage("teen_page_profile") -> {
                        EventTracker.setEnterSource("others_homepage", "slide")
                    }
                }
            }
        })
    }

    /**
     * Function object used as the pager's track filler; invoke delegates to addEnterFrom, and it
     * checks its own private quickRedirect rather than the companion's.
     */
    object EnterFromHomepageAction: (TrackParams) -> Unit {
        private var quickRedirect: ChangeQuickRedirect? = null

        override fun invoke(param: TrackParams) {
            addEnterFrom(param)
        }

        fun addEnterFrom(trackParams: TrackParams) {
            if (PatchProxy.proxy(arrayOf<Any>(trackParams), this, quickRedirect, false, 5129).isSupported) {
                return
            }
            // Every track params object passed through here gets enter_from set to "homepage_hot".
            trackParams.put("enter_from", "homepage_hot")
        }
    }

    /**
     * Starts as "slide", and the only assignment, in onPageSelected, writes the same value.
     */
    private var trackSource : String = "slide"
    private fun observeViewModel(activity: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 5144).isSupported) {
            return
        }
        // The bridge lets the view model read the pager's current item and move it, with or
        // without the extra flag, without holding the pager itself.
        val vm = ScrollSwitchViewModel.getInstance(activity).also {
            it.setPagerIndexHolder(object : PagerBridge {
                override fun getCurrentIndex(): Int {
                    val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5134)
                    return if (patchProxyResult.isSupported) {
                        patchProxyResult.result as Int
                    } else viewPager?.currentItem ?: 0
                }

                override fun setCurrentIndex(i: Int) {
                    if (PatchProxy.proxy(arrayOf<Any>(i), this, quickRedirect, false, 5136).isSupported) {
                        return
                    }
                    viewPager?.currentItem = i
                }

                override fun setCurrentIndex(i: Int, z: Boolean) {
                    if (PatchProxy.proxy(arrayOf<Any>(i, z), this, quickRedirect, false, 5135).isSupported) {
                        return
                    }
                    viewPager?.setCurrentPage(i, z)
                }
            })

            // Once the bridge is installed, the feed page is selected with animation on.
            it.selectPageAnimated("teen_page_feed", true)
        }

        vm.apply {
            // Name and label changes both go through routeTab, so either stream can switch the
            // shown page.
            observeBottomTabName(activity, Observer { onTabNameChanged(it as String, vm) } )
            observeBottomTabLabel(activity, Observer { onTabLabelChanged(it as String, vm) } )
            // A null value is treated as false, which turns pager scrolling off.
            observeScrollEnabled(activity, Observer { onScrollEnabledChanged(it as Boolean?) } )
            observeShowPage(activity, Observer { onShowPageChanged(it as String?) } )
            // Only Aweme payloads are used; they reach the "teen_page_profile" fragment when the
            // adapter holds one that implements ProfileListener, and all other values are dropped.
            observePayload(activity, Observer {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, quickRedirect, false, 5141).isSupported) {
                    return@Observer
                }
                (it as? Aweme)?.let { aweme ->
                    (pagerAdapter?.getFragmentByKey("teen_page_profile"))?.apply {
                        if (this is ProfileListener) {
                            onEnterAweme(aweme)
                        }
                    }
                }
            } )
        }
    }

    /**
     * Entry point; the order of steps matters because each step relies on fields set by the one
     * before.
     */
    fun init(activity: FragmentActivity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 5142).isSupported) {
            return
        }
        setupPagerAdapter(activity)
        bindViewPager(activity)
        observeViewModel(activity)
    }

    private fun onTabNameChanged(tabKey: String, vm: ScrollSwitchViewModel) {
        if (PatchProxy.proxy(arrayOf<Any>(tabKey, vm), this, quickRedirect, false, 5137).isSupported) {
            return
        }
        routeTab(tabKey, vm)
    }

    private fun onShowPageChanged(page: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(page), this, quickRedirect, false, 5140).isSupported) {
            return
        }
        // Passes a null page through to the adapter unchanged.
        pagerAdapter?.showPage(page)
    }

    private fun onScrollEnabledChanged(scrollEnabled: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(scrollEnabled), this, quickRedirect, false, 5139).isSupported) {
            return
        }
        this@HomePagerController.viewPager?.setScrollEnabled(scrollEnabled ?: false)
    }

    private fun onTabLabelChanged(key: String, vm: ScrollSwitchViewModel) {
        if (PatchProxy.proxy(arrayOf<Any>(key, vm), this, quickRedirect, false, 5138).isSupported) {
            return
        }
        routeTab(key, vm)
    }

    private fun routeTab(tabKey: String, vm: ScrollSwitchViewModel) {
        if (PatchProxy.proxy(arrayOf<Any>(tabKey, vm), this, quickRedirect, false, 5145).isSupported) {
            return
        }
        // Maps tab keys to pages: "TEEN_TAB_HOME" shows "teen_page_profile", "TEEN_TAB_PROFILE"
        // shows "teen_page_setting", and any other key changes nothing.
        if (tabKey == "TEEN_TAB_HOME") {
            vm.setShowPage("teen_page_profile")
        } else if (tabKey == "TEEN_TAB_PROFILE") {
            vm.setShowPage("teen_page_setting")
        }
    }

    /**
     * Does not depend on init; it inflates the layout resource with the given numeric id without
     * attaching it, so the caller adds the returned view to container.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container), this, quickRedirect, false, 5148)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as View
        } else inflater.inflate(2131558760, container, false)
    }

}
