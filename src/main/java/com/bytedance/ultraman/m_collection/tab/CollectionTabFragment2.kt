/*
 * Builds a two-tab pager inside the host fragment's view and shows a formatted count badge on each
 * tab. On view preparation, the tab layout is styled and bound to the pager, then the pager gets
 * an adapter with the album-list and video-list fragments, and the publish button is hidden. Two
 * view-model LiveData values drive the badges: studyingIdLive feeds tab 0 and collectionIdLive
 * feeds tab 1. A non-positive value hides that tab's badge. Badge text is written only once both
 * values are non-null. The selected tab is drawn larger and bold.
 */
package com.bytedance.ultraman.m_collection.tab

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.views.RtlViewPager
import com.bytedance.ultraman.m_collection.CollectionFragmentAdapter
import com.bytedance.mivezo.m_collection.CollectionViewModel
import com.bytedance.ultraman.m_collection.R
import com.bytedance.mivezo.m_collection.list.album.CollectionAlbumListFragment
import com.bytedance.mivezo.m_collection.list.video.CollectionVideoListFragment
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.mivezo.uikits.utils.CountFormatter
import com.bytedance.ultraman.uikits.widgets.tablayout.DmtTabLayout
import com.bytedance.mivezo.uikits.widgets.tablayout.collection.DoubleTextTabView
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.setVisibleOrGone

/**
 * 收藏页的专辑/视频双标签容器
 */
class CollectionTabFragment2: BaseFragmentHost() {

    /**
     * The view model is resolved on first use and shared with the host activity. Kotlin's lazy
     * caches its result, so a null from a first call made without a host activity stays null for
     * this fragment's lifetime.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        (getHostActivity())?.let { ViewModelProvider(it).get(CollectionViewModel::class.java) }
    }

    private fun getViewModel() = viewModelLazy.value

    override fun onSecondaryInit() {
        // Count observers are attached only when a view model exists.
        getViewModel()?.run {
            observeCounts(this)
        }
    }
    override fun onViewPrepared(view: View) {
        setupTabLayout()
        setupViewPager()
        hideActionButton()
    }

    private fun hideActionButton() {
        hostFragment?.requireView()?.findViewById<ShapeButton>(R.id.publish_button).setVisibleOrGone(false)
    }

    private fun setupTabLayout() {
        // The tab layout is bound to the pager here, before setupViewPager assigns the adapter,
        // because onViewPrepared calls the two in that order.
        hostFragment?.requireView()?.findViewById<DmtTabLayout>(R.id.tab_layout)?.apply {
            setCustomTabViewResId(R.layout.tab_collection_item_view)
            setTabMargin(0, 0, 0, 0)
            setTabIndicatorWidth(DensityUtils.dpToPx(10))
            setIndicatorCenterBelowFirstText(true)
            setTabMode(0)
            setAutoFillWhenScrollable(true)
            updateTabViews()
            val viewPager = hostFragment?.requireView()?.findViewById<RtlViewPager>(R.id.view_pager)
            setupWithViewPager(viewPager)
            setTabPaddingStart(DensityUtils.dpToPx(16.0))
            setTabPaddingEnd(DensityUtils.dpToPx(16.0))
            addOnTabSelectedListener(object :
                DmtTabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: DmtTabLayout.Tab?) {}

                // The selected tab gets 24dip bold text in fg_primary. Its count text stays 16dip
                // and also uses fg_primary.
                override fun onTabSelected(tab: DmtTabLayout.Tab?) {
                    (tab?.getCustomView() as? DoubleTextTabView)?.apply {
                        applyTabStyle(this,
                            24f,
                            getColorById(R.color.fg_primary),
                            16f,
                            getColorById(R.color.fg_primary),
                            true)
                    }
                }

                // The unselected tab gets 20dip regular text in fg_tertiary. Its count text is
                // 16dip in fg_tertiary.
                override fun onTabUnselected(tab: DmtTabLayout.Tab?) {
                    (tab?.getCustomView() as? DoubleTextTabView)?.apply {
                        applyTabStyle(this,
                            20f,
                            getColorById(R.color.fg_tertiary),
                            16f,
                            getColorById(R.color.fg_tertiary),
                            false
                        )
                    }
                }
            })
        }
    }

    private fun setupViewPager() {
        // The fragments are handed to the adapter in this order, album list first, together with
        // the view model's tabIndexes.
        val fragments = listOf<KyBaseFragment>(CollectionAlbumListFragment(), CollectionVideoListFragment())
        hostFragment?.requireView()?.findViewById<RtlViewPager>(R.id.view_pager)?.apply {
            getHostChildFragmentManager()?.let {
                // With no view model, the adapter receives an empty index list instead of
                // tabIndexes.
                this@apply.adapter = CollectionFragmentAdapter(it, fragments, getViewModel()?.tabIndexes ?: emptyList())
            }
        }
    }


    private fun observeCounts(viewModel: CollectionViewModel) {
        observeLiveDataNonNull(viewModel.collectionIdLive) {
            // A collection count of zero or less hides tab 1's badge and skips updateCounts, so
            // the texts of neither tab change on this emission.
            if (it <= 0) {
                (hostFragment?.requireView()?.findViewById<DmtTabLayout>(R.id.tab_layout)?.getTabAt(1)?.getCustomView() as? DoubleTextTabView)?.apply {
                    countView?.visibility = View.GONE
                }
                return@observeLiveDataNonNull
            }
            updateCounts(it, viewModel.studyingIdLive.value)
        }
        observeLiveDataNonNull(viewModel.studyingIdLive) {
            // A studying count of zero or less does the same for tab 0.
            if (it <= 0) {
                (hostFragment?.requireView()?.findViewById<DmtTabLayout>(R.id.tab_layout)?.getTabAt(0)?.getCustomView() as? DoubleTextTabView)?.apply {
                    countView?.visibility = View.GONE
                }
                return@observeLiveDataNonNull
            }
            updateCounts(viewModel.collectionIdLive.value, it)
        }
    }

    private fun updateCounts(collectionCount: Long?, studyingCount: Long?) {
        // Both values must be present. For example, if collectionIdLive emits 5 while
        // studyingIdLive has no value yet, nothing changes until the studying value arrives.
        if (collectionCount == null || studyingCount == null) return
        val collectionStr = CountFormatter.formatCount(collectionCount)
        val studyingStr = CountFormatter.formatCount(studyingCount)
        val tv1 = (hostFragment?.requireView()?.findViewById<DmtTabLayout>(R.id.tab_layout)?.getTabAt(1)?.getCustomView() as? DoubleTextTabView)
        val tv2 = (hostFragment?.requireView()?.findViewById<DmtTabLayout>(R.id.tab_layout)?.getTabAt(0)?.getCustomView() as? DoubleTextTabView)
        // This method only makes badges visible, never hides them. A tab whose count is zero keeps
        // whatever visibility the observers last set, though its text is still rewritten below.
        if (collectionCount > 0) {
            tv1?.apply {
                countView?.visibility = View.VISIBLE
            }
        }
        if (studyingCount > 0) {
            tv2?.apply {
                countView?.visibility = View.VISIBLE
            }
        }
        // Both badges receive their formatted text regardless of visibility.
        tv2?.setCountNumber(studyingStr.toString())
        tv1?.setCountNumber(collectionStr.toString())
    }

    private fun applyTabStyle(
        tab: DoubleTextTabView?,
        primarySize: Float,
        primaryColor: Int,
        secondarySize: Float,
        secondaryColor: Int,
        bold: Boolean
    ) {
        tab?.apply {
            text?.apply {
                // Sizes are applied in dip units, so the given floats scale with screen density.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, primarySize)
                setTextColor(primaryColor)
                typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
            countView?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, secondarySize)
                setTextColor(secondaryColor)
            }
        }
    }

    companion object
}
