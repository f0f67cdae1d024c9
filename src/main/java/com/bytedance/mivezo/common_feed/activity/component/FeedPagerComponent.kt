/*
 * Activity component that builds a pager with swiping locked at the start. The pager holds the
 * feed fragment of the given class and, when includeProfile is set, a profile fragment from
 * IProfileService. onCreate either builds the pager or finishes the activity, depending on
 * reuseState and the page index that onSaveInstanceState saved. The pager is then wired to the
 * activity's ScrollSwitchViewModel: model tab changes move it, a PagerBridge lets the model read
 * and set the page, and Aweme payloads go to the profile page.
 */
package com.bytedance.mivezo.common_feed.activity.component

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bytedance.ies.uikit.base.AbsActivity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.i_home.TabInfo
import com.bytedance.mivezo.i_home.viewmodel.PagerBridge
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.mivezo.i_profile.IProfileService
import com.bytedance.mivezo.i_profile.ProfileListener
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.base.fragment.TeenLifecycleFragmentPagerAdapter
import com.bytedance.mivezo.uikits.widgets.PagingEnabledDmtRtlViewPager
import com.ss.android.ugc.common.component.activity.BaseActivityComponent

class FeedPagerComponent(
        private val arguments: Bundle,
        private val fragmentClass: Class<out KyBaseFragment>,
        private val reuseState: Boolean,
        private val includeProfile: Boolean
) : BaseActivityComponent() {

    private var pager: PagingEnabledDmtRtlViewPager? = null
    private var adapter: TeenLifecycleFragmentPagerAdapter? = null
    /**
     * Pages in order: index 0 is the feed fragment, and index 1 is the profile fragment when one
     * was added; setupPager clears and refills this list.
     */
    private val fragments: ArrayList<KyBaseFragment> = ArrayList()

    fun getPager(): PagingEnabledDmtRtlViewPager? {
        return pager
    }

    /**
     * Null unless a second page exists, for example when includeProfile was false or the profile
     * service supplied no class.
     */
    fun getProfileFragment(): KyBaseFragment? {
        return if(fragments.size <= 1) null else fragments[1]
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Stores -1 when no pager was set up, and onCreate reads -1 as no saved page.
        outState.putInt(KEY_CURRENT_PAGER, pager?.currentItem ?: -1)
    }

    /**
     * While the profile page (index 1) is showing, this only scrolls back to the feed and the
     * block is not run; otherwise the block runs at once.
     */
    fun runOutsideProfile(block: () -> Unit) {
        if (pager?.currentItem == 1) {
            pager?.setCurrentItem(0, true)
        } else {
            block.invoke()
        }
    }

    override fun onCreate(activity: AbsActivity, savedInstanceState: Bundle?) {
        super.onCreate(activity, savedInstanceState)
        activity.setContentView(R.layout.common_feed_main_activity)
        val pagerIndex = savedInstanceState?.getInt(KEY_CURRENT_PAGER, -1) ?: -1
        // A restored activity with a saved page and reuseState false is finished rather than
        // rebuilt.
        if (reuseState || pagerIndex == -1) {
            setupPager(activity, pagerIndex, arguments, fragmentClass, includeProfile)
        } else {
            activity.finish()
        }
    }

    private fun setupPager(
            activity: AbsActivity,
            pagerIndex: Int,
            arguments: Bundle,
            fragmentClass: Class<out KyBaseFragment>,
            includeProfile: Boolean
    ) {
        pager = activity.findViewById(R.id.viewPager)
        fragments.clear()

        // Fragments that the FragmentManager already restored are reused at their positions, so a
        // recreation does not create second copies.
        val activeFragments = activity.supportFragmentManager.fragments
        if (activeFragments.size > 0 && fragmentClass.isInstance(activeFragments[0])) {
            fragments.add(activeFragments[0] as KyBaseFragment)
        } else {
            val homePageFragment = fragmentClass.newInstance()
            homePageFragment.arguments = arguments
            fragments.add(homePageFragment)
        }
        if (includeProfile) {
            val profileFragmentClass =
                    ServiceManager.getService(IProfileService::class.java)
                            .provideUserProfileFragmentClass()
            // The restored second fragment is reused only if it matches the profile class; a null
            // class adds no page.
            if (activeFragments.size > 1 && profileFragmentClass?.isInstance(activeFragments[1]) == true) {
                fragments.add(activeFragments[1] as KyBaseFragment)
            } else {
                profileFragmentClass?.newInstance()?.let { profileFragment ->
                    fragments.add(profileFragment)
                }
            }
        }
        pager?.offscreenPageLimit = fragments.size - 1
        adapter = TeenLifecycleFragmentPagerAdapter(
                activity.supportFragmentManager,
                fragments
        )
        pager?.adapter = adapter
        adapter?.notifyDataSetChanged()
        // Starts locked; onPageSelected unlocks swiping only when the model reports the profile
        // tab as current.
        pager?.scrollEnabled = false
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (ScrollSwitchViewModel.getInstance(activity).isCurrentPage(TAB_PROFILE_PAGER)) {
                    pager?.scrollEnabled = true
                } else {
                    pager?.scrollEnabled = false
                }
            }
        })
        // Page 0 is shown by default, so only a positive saved index needs restoring.
        if (pagerIndex > 0) {
            pager?.currentItem = pagerIndex
        }
        val model = ScrollSwitchViewModel.getInstance((activity as FragmentActivity))
        // Registers the tabs under the TAB_ keys, and onPageSelected checks against these keys.
        model.setMainPages(
                listOf(
                        TabInfo(fragmentClass, TAB_HOME_PAGER, 0, 1.0f, null),
                        TabInfo(fragmentClass, TAB_PROFILE_PAGER, 2, 1.0f, null)
                )
        )
        model.observeTabIndex(activity, object : Observer<Int> {
            override fun onChanged(index: Int?) {
                selectPagerItem(index)
            }

            private fun selectPagerItem(index: Int?) {
                pager?.setCurrentItem(index!!, true)
            }
        })
        // Lets the model read the current page (0 when there is no pager) and jump to a page with
        // or without animation.
        model.setPagerIndexHolder(object : PagerBridge {
            override fun getCurrentIndex(): Int {
                return pager?.currentItem ?: 0
            }

            override fun setCurrentIndex(index: Int, smooth: Boolean) {
                pager?.setCurrentItem(index, smooth)
            }

            override fun setCurrentIndex(index: Int) {
                pager?.currentItem = index
            }

        })
        // Only Aweme payloads are handled, and only when a second page exists, has a valid view
        // and implements ProfileListener.
        model.observePayload(activity, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                var aweme = t as? Aweme ?: return
                if (fragments.size > 1) {
                    val fragment = fragments[1]
                    if (fragment.isViewValid()) {
                        if (fragment is ProfileListener) {
                            fragment.onEnterAweme(aweme)
                        }
                    }
                }
            }
        })
    }

    companion object {
        const val KEY_CURRENT_PAGER = "current_pager"
        const val TAB_HOME_PAGER = "teen_page_feed"
        const val TAB_PROFILE_PAGER = "teen_page_profile"
    }
}
