/*
 * Connects the fragment's view pager to the view model's list of page fragments. initView builds
 * the adapter, applies the stored selected index and registers this helper as the page listener.
 * Each page selection stores the index and hands that page to the damp scroll layout as its scroll
 * container. It also marks only that page as user-visible and recomputes how far the layout may
 * scroll. When user info arrives, the pager moves back to the stored index.
 */
package com.bytedance.ultraman.m_profile.mine.viewhelper

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.i_profile.ProfileListener
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineFragmentAdapter
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.mivezo.m_profile.ui.DampScrollableLayout
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.getScreenHeight
import com.bytedance.ultraman.utils.modifyMarginParams
import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollableHelper
import com.ss.android.ugc.aweme.views.RtlViewPager

class TeenProfileMineViewPaperViewHelper : TeenProfileMineViewBaseHelper(), ViewPager.OnPageChangeListener,
    ProfileListener {

    /**
     * Stays null when initView runs without a view model, and updateFragmentVisibility then does
     * nothing.
     */
    private var pagerAdapter: TeenProfileMineFragmentAdapter? = null

    override fun TeenProfileMineViewModel.initViewModel() {
        val viewModel = this
        // Every non-null user info update sets the pager back to selectedIndex.
        observeNonNull(viewModel.userInfoLiveData) {
            restorePagerPosition()
        }
    }

    override fun KyBaseFragment.initView() {
        val fragment = this
        resetState()

        viewModel?.let { viewModel ->
            pagerAdapter = TeenProfileMineFragmentAdapter(
                fragment.childFragmentManager,
                viewModel.fragments,
                viewModel.fragmentTypes
            ).apply {
                setUserInfo(AccountProxyService.userService().getCurUser())
            }
            // Called directly because the page listener is only added below. Without this call,
            // the starting page would get no scroll container, visibility hint or scroll height.
            onPageSelected(viewModel.selectedIndex)
        }


        fragment.requireView().findViewById<RtlViewPager>(R.id.view_pager)?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(this@TeenProfileMineViewPaperViewHelper)
            // Keeps up to four pages on each side of the current one alive.
            offscreenPageLimit = 4
            modifyMarginParams {
                bottomMargin = AdaptationManager.getInstance().bottomMargin()
            }
            viewModel?.let {
                currentItem = it.selectedIndex
            }
        }
    }

    private fun restorePagerPosition(){
        fragment?.requireView()?.findViewById<RtlViewPager>(R.id.view_pager)?.run {
            viewModel?.apply {
                currentItem = selectedIndex
            }
        }
    }

    private fun resetState() {

    }


    override fun onClose() {
        fragment?.requireView()?.findViewById<DampScrollableLayout>(R.id.scrollLayout)?.apply {
            // Turns off scrolling of the damp layout, and nothing in this helper turns it back on.
            scrollable = false
        }
    }

    override fun onEnterAweme(enterAweme: Aweme) {
        super.onEnterAweme(enterAweme)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    private fun updateFragmentVisibility(position: Int) {
        pagerAdapter?.let { adapter ->
            for (i in 0 until adapter.count) {
                // Only the page at position gets true. With four pages and position 2, page 2 is
                // visible and pages 0, 1 and 3 are not. Pages the adapter has not created are
                // skipped.
                pagerAdapter?.getFragment(i)?.setUserVisibleHint(i == position)
            }
        }
    }

    // Limits the damp layout's scroll range so the current list's last item stays reachable.
    private fun updateDampScrollHeight() {
        // With no selected list, the scroll limit is left unchanged.
        val view = viewModel?.getSelectedRecyclerView() ?: return
        view.layoutManager.run {
            // An empty list resets the layout and scrolls the page to the top without setting a
            // max height. A null layout manager reaches the else branch and does nothing.
            if (this?.childCount == 0) {
                fragment?.requireView()?.findViewById<DampScrollableLayout>(R.id.scrollLayout)?.apply {
                    resetScroll()
                }
                viewModel?.selectedFragment?.scrollToTop()
            } else {
                this?.getChildAt(this.childCount - 1)?.apply {
                    val bottomPosition = bottom

                    // For example, a last-item bottom of 1500, tab height 100, bottom margin 50,
                    // screen height 1600 and tabPosition 0 give 1500+100+50-1600-0 = 50.
                    fragment?.requireView()?.findViewById<View>(R.id.tab_layout)?.let { tabLayout ->
                        viewModel?.tabPosition?.value?.let { curScrollHeight ->
                            val scrollHeight = bottomPosition + tabLayout.height + AdaptationManager.getInstance()
                                .bottomMargin() - getScreenHeight() - curScrollHeight
                            // A non-positive result means the content fits, so the layout and list
                            // return to the top. The value is still passed to setMaxScrollHeight
                            // below.
                            if (scrollHeight <= 0) {
                                fragment?.requireView()?.findViewById<DampScrollableLayout>(R.id.scrollLayout)
                                    ?.apply {
                                        resetScroll()
                                    }
                                viewModel?.selectedFragment?.scrollToTop()
                            }
                            fragment?.requireView()?.findViewById<DampScrollableLayout>(R.id.scrollLayout)
                                ?.apply {
                                    setMaxScrollHeight(scrollHeight)
                                }
                        }
                    }
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        viewModel?.let { viewModel ->
            val fragment = viewModel.fragments.getOrNull(position) ?: return
            viewModel.selectedIndex = position
            this.fragment?.requireView()?.findViewById<DampScrollableLayout>(R.id.scrollLayout)?.apply {
                // Every page fragment must implement ScrollableContainer, or this cast throws.
                helper?.setScrollableContainer(fragment as ScrollableHelper.ScrollableContainer)
            }
        }
        // Runs even without a view model, using the position as given.
        updateFragmentVisibility(position)
        updateDampScrollHeight()
    }

    companion object
}
