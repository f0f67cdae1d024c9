/*
 * Runs a vertical paging feed: once the view exists it binds the views, puts a subclass-made
 * adapter on the vertical pager, links pull-to-refresh and load-more to it, and observes feed view
 * model LiveData that trigger reloads, clearing or page jumps. Subclasses supply data loading,
 * selection handling and the test for which holder belongs to the current page. Page changes reach
 * onItemSelected, and the holder of the current page is found through view tags keyed by the
 * adapter. Layout adaptation runs at setup, on every resume and whenever the pager's bounds
 * change, and holders are released when the view is destroyed.
 */
package com.bytedance.ultraman.basic_impl.core

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.mivezo.basic_impl.core.BasicModeBaseFeedAdapter
import com.bytedance.ultraman.basic_impl.R
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeLoadMoreFrameLayout
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeVerticalViewPager
import com.bytedance.ultraman.basic_impl.layout.ScreenAdapter
import com.bytedance.mivezo.basic_impl.quick.viewmodel.BasicModeBaseFeedFragmentVM
import com.bytedance.mivezo.basic_impl.quick.viewmodel.BasicModeVideoPlayVM
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.uikits.widgets.refresh.FeedSwipeRefreshLayout
import com.ss.android.ugc.aweme.feed.base.BaseFeedFragment

/**
 * 沉浸式页面父容器。
 */
abstract class BasicModeFeedBaseFragment<T> : BaseFeedFragment() {

    /**
     * 刷新组件
     */
    lateinit var refreshLayout: FeedSwipeRefreshLayout
    /**
     * 底部nav占位条
     */
    lateinit var bottomSpace: View
        protected set
    /**
     * 信息流适配器
     */
    lateinit var feedAdapter: BasicModeBaseFeedAdapter<T>
        protected set
    /**
     * 底部LoadMore控件
     */
    private lateinit var loadMoreLayout: BasicModeLoadMoreFrameLayout
    /**
     * 纵向ViewPager
     */
    private lateinit var viewPager: BasicModeVerticalViewPager
    /**
     * 顶部状态占位条
     */
    private lateinit var topSpace: View

    /**
     * 激活状态的Holder。
     */
    var activeHolder: FeedItemHolder<T>? = null

    /**
     * [BasicModeBaseFeedFragmentVM]
     */
    private val feedViewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // The view model exists only when fragment is a KyBaseFragment; otherwise this yields null
        // and every observer in observeViewModel is skipped. NONE mode means the first read must
        // not race across threads.
        val provider = (fragment as? KyBaseFragment)?.let { BasicModeBaseFeedFragmentVM.obtain(it) }
        return@lazy provider
    }

    /**
     * Open so a subclass can return a different view model; reads go through the lazy, so nothing
     * is obtained before first use.
     */
    open val feedViewModel get() = feedViewModelLazy.value

    /**
     * [BasicModeVideoPlayVM]
     */
    private val videoPlayViewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Obtained on first read rather than at construction; refreshFeed, the observers and the
        // playback methods all reach the player through it.
        BasicModeVideoPlayVM.obtain(fragment)
    }

    val videoPlayViewModel get() = videoPlayViewModelLazy.value

    /**
     * 自动播放开关
     */
    var autoPlayEnabled = true

    /**
     * Initialized in onCreate only on API 17 and above.
     */
    val playerLifecycleHelper = ScreenAdapter()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super while the pager children are still reachable, so each attached holder
        // can be released.
        releaseHolders()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the layout adaptation on each resume with the same offset used at setup.
        AdaptationManager.adapt(viewPager, topSpace, bottomSpace, activity2, getOffsetPx(), null)
    }

    abstract fun createAdapter(): BasicModeBaseFeedAdapter<T>

    /**
     * 负责刷新数据，由子Fragment实现，获取数据。
     */
    abstract fun loadFeedData()

    /**
     * 页面选中时回调，由子类实现。
     */
    abstract fun onItemSelected(position: Int)

    /**
     * 刷新信息流列表。
     */
    open fun refreshFeed() {
        // At page 0 no page change will happen, so auto play is re-armed and onPageScrolled
        // replays the selection once the pager rests. From any other page, the jump to 0 after
        // loading produces the selection instead.
        if (videoPlayViewModel.currentPosition == 0) {
            autoPlayEnabled = true
        }
        loadFeedData()
        if (videoPlayViewModel.currentPosition != 0) {
            viewPager.setCurrentItem(0, false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewPager() {
        feedAdapter = createAdapter()
        viewPager.adapter = feedAdapter as PagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Idle and settling both undim the current holder; only an active drag dims it.
                if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                    (findActiveHolder() as? BasicModeFeedViewHolder)?.setDimmed(false)
                } else {
                    (findActiveHolder() as? BasicModeFeedViewHolder)?.setDimmed(true)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // autoPlayEnabled is a one-shot flag: the first scroll callback with zero offset,
                // such as the pager resting on page 0, is treated as a selection and then the flag
                // is cleared. Later rests need a new page or a refreshFeed at 0.
                if (!autoPlayEnabled) return
                if (positionOffset == 0.0f && positionOffsetPixels == 0) {
                    onPageSelected(position)
                    autoPlayEnabled = false
                }
            }

            override fun onPageSelected(position: Int) {
                onItemSelected(position)
            }
        })
        AdaptationManager.adapt(viewPager, topSpace, bottomSpace, activity2, getOffsetPx(), null)
        viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Skips layout passes where the bounds are unchanged, so adaptation reruns only on
                // a real size or position change.
                if (left == oldLeft && right == oldRight && bottom == oldBottom && top == oldTop)
                    return
                AdaptationManager.adapt(
                    viewPager,
                    topSpace,
                    bottomSpace,
                    activity2,
                    getOffsetPx(),
                    null
                )
            }
        })
    }

    /**
     * 设置下拉刷新以及加载更多。
     */
    private fun setupRefreshAndLoadMore() {
        // Needs viewPager bound first; the load-more layout starts hidden and is then tied to both
        // the pager and the refresh layout.
        refreshLayout.setViewPager(viewPager)
        loadMoreLayout.hideLoading()
        loadMoreLayout.bindViews(viewPager, refreshLayout)
    }

    /**
     * 释放 Holder。
     */
    private fun releaseHolders() {
        // Walks children from last to first; children without a holder tag under the adapter's key
        // fail the safe cast and are skipped.
        for (i in viewPager.childCount - 1 downTo 0) {
            (viewPager.getChildAt(i).getTag(feedAdapter.getTagKey()) as? FeedItemHolder<*>)?.release()
        }
    }

    /**
     * 查询当前激活的 Holder。
     */
    fun findActiveHolder(): FeedItemHolder<T>? {
        // Fast path through the cached activeHolder; otherwise the attached children are scanned.
        // A holder found by the scan is returned without being stored in activeHolder.
        if (isCurrentHolder(viewPager.currentItem, activeHolder)) {
            return activeHolder
        }

        for (i in viewPager.childCount - 1 downTo 0) {
            val holder = viewPager.getChildAt(i).getTag(feedAdapter.getTagKey()) as? FeedItemHolder<T>
            if (isCurrentHolder(viewPager.currentItem, holder)) {
                return holder
            }
        }

        return null
    }

    /**
     * 验证是否是 CurrentHolder，由子类实现
     */
    abstract fun isCurrentHolder(position: Int, holder: FeedItemHolder<T>?): Boolean


    /**
     * 监听 ViewModel 的数据变化。
     */
    private fun observeViewModel() {
        feedViewModel?.currentIndex?.observe(fragment.viewLifecycleOwner, Observer {
            // Value 0 refreshes and jumps to the top, -1 only loads, and any other value pauses
            // the player and empties the adapter.
            when (it) {
                0 -> {
                    refreshFeed()
                }
                -1 -> {
                    loadFeedData()
                }
                else -> {
                    videoPlayViewModel.player.pausePlayback()
                    feedAdapter.setItems(emptyList())
                }
            }
        })
        // Only the value 0 triggers a load; other values are ignored.
        feedViewModel?.scrollPosition?.observe(fragment.viewLifecycleOwner, Observer {
            if (it == 0) {
                loadFeedData()
            }
        })
        feedViewModel?.pageCount?.observe(fragment.viewLifecycleOwner, Observer {
            if (it == 0) {
                loadFeedData()
            }
        })
        feedViewModel?.height?.observe(fragment.viewLifecycleOwner, Observer {
            // The observed value is used directly as the target page, jumped to without animation.
            viewPager.setCurrentItem(it, false)
        })
        feedViewModel?.count?.observe(fragment.viewLifecycleOwner, Observer {
            // The observed value is the target page, scrolled to with the pager's default
            // velocity.
            viewPager.setCurrentItemWithDefaultVelocity(it)
        })
    }

    override fun shouldRegisterEventBus(): Boolean = false

    open fun checkLoadMore(index: Int) {
        val count = feedAdapter.count
        // Flags the third-from-last page, or the last page when there are at most three items.
        // With 10 items, index 7 sets empty; with 3, indexes 0 and 2 do; with 2, only index 1
        // does, since count - 3 is -1.
        if (index == count - 3 || (index == count - 1 && count <= 3)) {
            feedViewModel?.empty?.value = true
        }
    }

    /**
     * The base version pauses the shared player; subclasses can override to treat manual pauses
     * differently.
     */
    open fun pausePlayback(manual: Boolean) {
        videoPlayViewModel.player.pausePlayback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 17 the helper is never initialized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            playerLifecycleHelper.init(context)
        }
    }

    /**
     * The base version restarts the shared player; overrides can use manual.
     */
    open fun resumePlayback(manual: Boolean) {
        videoPlayViewModel.player.startPlayback()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: views are bound before pager setup, which creates feedAdapter before the
        // refresh linking and observers rely on it. With a null view nothing is bound.
        if (view != null) {
            bindViews(view)

            setupViewPager()

            setupRefreshAndLoadMore()

            observeViewModel()
        }
    }

    private fun bindViews(view: View) {
        // All five ids must exist in the inflated layout, or the lateinit fields receive null from
        // findViewById.
        refreshLayout = view.findViewById(R.id.bmode_feed_swipe_refresh_layout)
        loadMoreLayout = view.findViewById(R.id.bmode_feed_load_more_layout)
        viewPager = view.findViewById(R.id.bmode_feed_view_pager)
        topSpace = view.findViewById(R.id.bmode_feed_top_space)
        bottomSpace = view.findViewById(R.id.bmode_feed_bottom_space)
    }

    private fun getOffsetPx(): Int {
        // Constant offset passed to every AdaptationManager.adapt call in this class.
        return 16
    }

    companion object
}
