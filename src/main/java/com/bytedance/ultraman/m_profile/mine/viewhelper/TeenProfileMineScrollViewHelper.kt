/*
 * Drives the profile page's damped scroll layout and turns its scroll offset into shared
 * view-model state. On view setup it registers itself as the layout's scroll listener, places the
 * tabs below the toolbar, blocks upward scrolling and sizes the scroll range. The same sizing runs
 * again whenever user info arrives. Each scroll event recomputes the range, then publishes a
 * clamped 0–1 progress to scrollProgress and the raw pixel offset to tabPosition, which other
 * helpers observe.
 */
package com.bytedance.ultraman.m_profile.mine.viewhelper

import android.util.Log
import android.view.View
import com.bytedance.ies.ugc.aha.util.toolbar.ToolbarUtils
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.mivezo.m_profile.ui.DampScrollableLayout
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getDimensionPixelSize
import com.bytedance.ultraman.utils.getScreenHeight
import com.ss.android.ugc.aweme.common.widget.scrollable.ScrollWidget
import kotlin.math.max
import kotlin.math.min

class TeenProfileMineScrollViewHelper : TeenProfileMineViewBaseHelper(), ScrollWidget.OnScrollListener {

    companion object

    /**
     * Read once when the helper is built; it is added to the content height when deciding how far
     * the layout may scroll up.
     */
    private val adaptedTopOffset: Int = AdaptationManager.getInstance().topOffset

    /**
     * y轴最大滚动范围
     */
    private var maxScrollY = 0

    /**
     * y轴最小滚动范围
     */
    private var minScrollY = 0

    override fun TeenProfileMineViewModel.initViewModel() {
        observeNonNull(userInfoLiveData) {
            initScroll()
        }
    }

    override fun KyBaseFragment.initView() {
        requireView().findViewById<DampScrollableLayout>(R.id.scrollLayout)
            ?.let {
                it.setOnScrollListener(this@TeenProfileMineScrollViewHelper)
            }
        requireView().findViewById<DampScrollableLayout>(R.id.scrollLayout)
                ?.setTabsMarginTop(ToolbarUtils.getToolbarHeight() + getDimensionPixelSize(R.dimen.m_profile__default_margin))
        // Upward scrolling stays off until updateMaxScrollHeight finds content taller than the
        // screen.
        requireView().findViewById<DampScrollableLayout>(R.id.scrollLayout)
                ?.setCanScrollUp(false)
        setupScrollLayout()
    }

    private fun initScroll() {
        setupScrollLayout()
    }

    private fun setupScrollLayout() {
        // Sets the layout's minimum Y to -300 dp converted to pixels, then recomputes the upper
        // limit.
        fragment?.requireView()
                ?.findViewById<DampScrollableLayout>(R.id.scrollLayout)
                ?.setMinY(DensityUtils.dpToPx(-300))

        updateMaxScrollHeight()
    }

    /**
     * The progress range runs from 0 to the header height minus the tabs' top margin, with missing
     * views counted as 0; e.g. a 600 px header and a 200 px margin give maxScrollY 400.
     */
    private fun calcScrollRange() {
        fragment?.let { fragment ->
            val headerHeight = fragment.requireView()
                    .findViewById<View>(R.id.headerView)?.height ?: 0
            maxScrollY = headerHeight - (fragment.requireView()
                    .findViewById<DampScrollableLayout>(R.id.scrollLayout)?.tabsMarginTop ?: 0)
            minScrollY = 0
        }
    }

    override fun isScrollEnabled(): Boolean {
        return false
    }

    override fun onScroll(curScrollHeight: Int, maxY: Int) {
        Log.d("TeenProfileMineFragment", "onScroll: curScrollHeight$curScrollHeight maxY$maxY")

        // Re-measured on every event so that the limits and the progress range below follow the
        // currently selected list.
        updateMaxScrollHeight()

        updateScrollPercent(curScrollHeight)
        viewModel?.tabPosition?.value = curScrollHeight
    }

    override fun onDragProgress(progress: Float, distance: Float) {
    }

    /**
     * 更新可滚动的最大高度
     */
    private fun updateMaxScrollHeight() {
        // Runs before the early returns below, so the progress range is refreshed even when the
        // list or status view is not available yet; in that case the layout keeps its previous
        // limits.
        calcScrollRange()
        // 任一所需的视图或数据缺失时不更新
        val recyclerHeight = viewModel?.getSelectedRecyclerView()?.height ?: return
        val statusViewHeight = viewModel?.selectedFragment?.getStatusViewHeight() ?: return
        val headerHeight = fragment?.requireView()?.findViewById<View>(R.id.headerView)?.height ?: return
        // Content overflow: e.g. list 1500 + header 600 + status 0 + offset 0 on a 1920 px screen
        // gives 180, so upward scrolling is enabled with a 180 px limit; zero or less disables it.
        val scrollableHeight =
            recyclerHeight + headerHeight + statusViewHeight + adaptedTopOffset - getScreenHeight()

        Log.d("TeenProfileMineFragment", "calMaxScrollHeight: $scrollableHeight")
        (fragment?.requireView()
                ?.findViewById<DampScrollableLayout>(R.id.scrollLayout))
                ?.setCanScrollUp(scrollableHeight > 0)
        (fragment?.requireView()
                ?.findViewById<DampScrollableLayout>(R.id.scrollLayout))
                ?.setMaxScrollHeight(scrollableHeight)
    }

    /**
     * 根据滑动像素，更新滚动进度
     *
     * @param currentY 当前滑动像素
     */
    private fun updateScrollPercent(currentY: Int) {
        val totalRange = this.maxScrollY - this.minScrollY
        val relativeValue = currentY - this.minScrollY
        // E.g. with maxScrollY 400 and currentY 100 the progress is 0.25; offsets past either end
        // are clamped to 0 or 1.
        val alpha = relativeValue / totalRange.toFloat()
        val finalAlpha = min(1.0f, max(0.0f, alpha))
        viewModel?.scrollProgress?.value = finalAlpha
    }

}
