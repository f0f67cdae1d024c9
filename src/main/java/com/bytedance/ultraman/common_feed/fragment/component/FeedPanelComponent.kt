package com.bytedance.ultraman.common_feed.fragment.component

import com.bytedance.mivezo.common_feed.fragment.component.FadeTransformer
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentFragment
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.common_feed.R
import com.bytedance.mivezo.common_feed.api.params.FeedParamsStub
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.mivezo.common_feed.core.TeenBaseFeedAdapter2
import com.bytedance.ultraman.common_feed.core.TeenBaseFeedViewHolder2
import com.bytedance.ultraman.common_feed.ui.widget.PagerScrollHelper
import com.bytedance.mivezo.common_feed.ui.widget.VerticalViewPager
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPicSceneTagViewModel
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.utils.addOnBackPressed
import com.ss.android.ugc.aweme.utils.EventBusHelper

/**
 * 面板组件基类：管理纵向翻页的 feed 列表及其布局适配
 */
abstract class FeedPanelComponent<T> : FeedComponentFragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var viewPager: VerticalViewPager? = null
    private var pagerHelper: PagerScrollHelper? = null
    private var panelView: View? = null
    private var footerView: View? = null
    private var adapter: TeenBaseFeedAdapter2<T>? = null
    private var currentHolder: FeedItemHolder<T>? = null
    private var visible = false

    val pagerView get() = viewPager

    override fun onDestroyView() {
        // When the proxy reports the call as supported, the body is skipped. Every guarded method
        // here follows this pattern, and the ones that return a value return the proxy's result
        // instead.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 3010).isSupported) {
            return
        }
        super.onDestroyView()
        releaseHolders()
    }

    private fun registerBackListener() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 3004).isSupported) {
            return
        }
        // 返回键时只记录状态，不拦截事件
        fragment.addOnBackPressed {
            setVisible(true)
            // Returning false leaves the back event unconsumed. The handler only marks the panel
            // visible.
            return@addOnBackPressed false
        }
    }

    private fun releaseHolders() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 2996).isSupported) {
            return
        }
        viewPager?.run {
            // Children without a holder tag are skipped. This runs after super.onDestroyView,
            // using the pager reference kept from onViewPrepared.
            for (i in childCount - 1 downTo 0) {
                (viewPager?.getChildAt(i)?.getTag(R.id.holder_tag_key)
                        as? FeedItemHolder<*>)?.onRecycle()
            }
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 3006).isSupported) {
            return
        }
        super.onResume()
        // Layout adaptation runs on view preparation, on every resume, and on bounds changes.
        // tabIndex falls back to 0 when the config view model is null.
        AdaptationManager.adapt(viewPager, panelView, footerView, activity2, panelConfigViewModel?.tabIndex ?: 0, layoutCallback)
    }

    override fun onSecondaryInit() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 2997).isSupported) {
            return
        }
        // onReady runs only on the first visible event, because autoPlayEnabled is cleared before
        // the call. onShow and onHide run on every visibility change.
        hostFragment?.addVisibilityCallback { visible ->
            if (visible) {
                if (autoPlayEnabled) {
                    autoPlayEnabled = false
                    onReady()
                }
                onShow()
            } else {
                onHide()
            }
        }
        registerBackListener()
    }

    fun findCurrentHolder(): FeedItemHolder<T>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                3003)
        if (result.isSupported) {
            return result.result as FeedItemHolder<T>?
        }
        viewPager?.run {
            // 先从 currentHolder 中找
            if (isHolderActive(currentItem, currentHolder))
                return currentHolder
            for (i in childCount - 1 downTo 0) {
                val holder = getChildAt(i)
                    .getTag(R.id.holder_tag_key) as? FeedItemHolder<T>
                if (isHolderActive(currentItem, holder)) {
                    return holder
                }
            }
        }
        return null
    }

    /**
     * lazy caches its first result, even a null one. If hostFragment is null on first access, this
     * stays null for the fragment's lifetime. The same applies to the view models below.
     */
    val refreshActionViewModel by lazy {
        hostFragment?.run {
            TeenFeedRefreshActionViewModel.obtain(this)
        }
    }
    val playControlViewModel by lazy {
        hostFragment?.run {
            TeenFeedPlayControlViewModel.obtain(this)
        }
    }
    private val panelConfigViewModel by lazy {
        hostFragment?.run {
            TeenFeedPanelConfigViewModel.obtain(this)
        }
    }
    val picSceneTagViewModel by lazy {
        hostFragment?.run {
            TeenFeedPicSceneTagViewModel.obtain(this)
        }
    }

    override fun onLazyInit() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 2999).isSupported) {
            return
        }
        hostFragment?.let { kyfragment ->
            playControlViewModel?.run {
                // These observers are tied to hostFragment's lifecycle. progressLive jumps without
                // animation, while durationLive goes through setCurrentItemWithDefaultVelocity.
                progressLive?.observe(kyfragment) { value ->
                    getViewPager()?.setCurrentItem(value, false)
                }
            }
            playControlViewModel?.run {
                durationLive?.observe(kyfragment) { value ->
                    getViewPager()?.setCurrentItemWithDefaultVelocity(value)
                }
            }
        }
    }

    fun setCurrentHolder(holder: FeedItemHolder<T>?) {
        currentHolder = holder
    }

    fun setAdapter(adapter: TeenBaseFeedAdapter2<T>) {
        if (PatchProxy.proxy(arrayOf(adapter), this, changeQuickRedirect,
                false, 3007).isSupported) {
            return
        }
        this.adapter = adapter
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun findHolderAt(i : Int): FeedItemHolder<T>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(i), this, changeQuickRedirect, false,
                3008)
        if (result.isSupported) {
            return result.result as FeedItemHolder<T>?
        }
        viewPager?.run {
            for (index in childCount -1 downTo 0) {
                val holder = getChildAt(index)
                    .getTag(R.id.holder_tag_key) as? FeedItemHolder<T>
                if (isHolderActive(i, holder)) {
                    return holder
                }
            }
        }
        return null
    }

    override fun onViewPrepared(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect,
                false, 3001).isSupported) {
            return
        }
        viewPager = view.findViewById(R.id.pager)
        pagerHelper = PagerScrollHelper(view.context)
        pagerHelper?.bind(viewPager)
        panelView = view.findViewById(R.id.panel_layout)
        footerView = view.findViewById(R.id.edit_text_layout)
        viewPager?.canScroll = false
        viewPager?.setPageTransformer(true, FadeTransformer())
        // This assigns whatever setAdapter stored earlier. If setAdapter has not been called yet,
        // the pager gets no adapter.
        viewPager?.adapter = adapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect,
                        false, 2987).isSupported) {
                    return
                }
                // Play control is re-enabled only once scrolling has fully settled.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    (findCurrentHolder() as? TeenBaseFeedViewHolder2<*>)?.setPlayControlEnabled()
                }
            }

            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect,
                        false, 2989).isSupported) {
                    return
                }
                // Both flags are reset to true first, so the checks below only switch them off.
                // For example, with count 5, position 4 disables fullscreen. With a single page,
                // position 0 both hides controls and disables fullscreen.
                playControlViewModel?.controlsVisible = true
                playControlViewModel?.fullscreenEnabled = true
                if (position == 0) {
                    playControlViewModel?.controlsVisible = false
                }
                if (getAdapter()?.run {
                        position + 1 == count
                    } == true) {
                    playControlViewModel?.fullscreenEnabled = false
                }

                onPageChanged(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (PatchProxy.proxy(arrayOf(position, positionOffset, positionOffsetPixels),
                        this, changeQuickRedirect, false, 2988).isSupported) {
                    return
                }
                // When auto play is flagged and the pager rests exactly on a page, this replays
                // selection for that page. Clearing the flag afterwards makes it happen once, not
                // on every later settled scroll callback.
                if (playControlViewModel?.autoPlay == true &&
                    positionOffset == 0f && positionOffsetPixels == 0) {
                    onPageSelected(position)
                    playControlViewModel?.autoPlay = false
                }
            }
        })
        AdaptationManager.adapt(viewPager, panelView, footerView, activity2, panelConfigViewModel?.tabIndex ?: 0, layoutCallback)
        viewPager?.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // 布局位置未变化时无需重新适配
            if (left == oldLeft && top == oldTop && bottom == oldBottom && right == oldRight) {
                return@addOnLayoutChangeListener
            }
            AdaptationManager.adapt(getViewPager(), getPanelView(), getFooterView(), activity2, panelConfigViewModel?.tabIndex ?: 0, layoutCallback)
        }
    }

    abstract fun onPageChanged(page: Int)

    abstract fun isHolderActive(page: Int, holder: FeedItemHolder<T>?): Boolean

    fun getAdapter() = adapter

    fun getCurrentHolder() = currentHolder

    fun isVisible() = visible

    fun getViewPager() = viewPager

    fun getPanelView() = panelView

    fun getFooterView() = footerView

    open fun checkLoadMore(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect,
                false, 2998).isSupported) {
            return
        }
        adapter?.run {
            // The comparison is equality, so it fires only when landing exactly on the third page
            // from the end. For example, with count 10 that is position 7. Short lists of one or
            // two items trigger it from the first page instead.
            if (position == count - 3 ||
                (position == 0 && count <= 2)) {
                refreshActionViewModel?.refreshResult?.value =
                    true to true
            }
        }
    }

    abstract fun onShow()

    abstract fun onHide()

    abstract fun onReady()

    private var autoPlayEnabled = true

    /**
     * Each layout callback posts a new FeedParamsStub on the event bus.
     */
    private val layoutCallback: AdaptationManager.PanelLayoutCallback =
        AdaptationManager.PanelLayoutCallback {
            EventBusHelper.post(FeedParamsStub())
        }
}
