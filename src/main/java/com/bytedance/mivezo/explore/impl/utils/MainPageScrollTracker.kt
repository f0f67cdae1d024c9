/*
 * Tracks how far a RecyclerView has scrolled vertically and tells the view model, through setFlag,
 * when the list passes two screen heights or comes back under that mark. The listener from
 * getScrollListener adds each dy to scrollOffset and compares it with threshold, using atTop so
 * each crossing is reported only once. The observer on selectedTabView handles a switch back to
 * "TEEN_TAB_HOME": it resets the offset and sets pendingRefresh, which stops the listener from
 * counting until scrolling goes idle. The observer and the listener share scrollOffset,
 * pendingRefresh and atTop.
 */
package com.bytedance.mivezo.explore.impl.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.i_home.viewmodel.MainPageDataViewModel
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.ugc.aweme.base.utils.ScreenUtils

class MainPageScrollTracker(private val mainPageViewModel: MainPageDataViewModel?, viewLifecycleOwner: LifecycleOwner) {

    /**
     * Computed once at construction in pixels, e.g. a 1920-pixel-high screen gives 3840.
     */
    private val threshold = ScreenUtils.getScreenHeight(getAppContext()) * 2

    // 列表滑动偏移量
    var scrollOffset: Int = 0
        set(value) {
            // Clamping at 0 keeps upward scrolls past the start from pushing the offset negative.
            field = if (value < 0) 0 else value
        }
    // 切回首页后等待列表停止滚动，期间不累计偏移量
    var pendingRefresh: Boolean = false
    // 当前是否处于列表顶部
    var atTop: Boolean = true

    init {
        atTop = true
        mainPageViewModel?.selectedTabView?.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(tabActual: String?) {
                // With an offset already at 0, selecting this tab changes nothing.
                if (tabActual == "TEEN_TAB_HOME" &&  scrollOffset != 0){
                    scrollOffset = 0
                    pendingRefresh = true
                    // Only when the flag is currently true, i.e. the threshold was passed, is it
                    // reset to false; atTop is restored later, when scrolling goes idle.
                    if(mainPageViewModel?.flagView?.value == true) {
                        notifyNormalReached()
                    }
                }
            }
        })
    }

    private fun notifyTopReached() {
        mainPageViewModel?.let {
            it.setFlag(true)
        }
    }

    private fun notifyNormalReached() {
        mainPageViewModel?.let {
            it.setFlag(false)
        }
    }

    fun getScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Ending the pending state and restoring atTop lets the next crossing of the
                    // threshold be reported again.
                    if(pendingRefresh){
                        pendingRefresh = false
                        atTop = true
                    }
                    // When the list cannot scroll further up it is at its start, so the offset is
                    // reset to 0 to cancel any drift from summed dy values.
                    if (!recyclerView.canScrollVertically(-1)){
                        scrollOffset = 0
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(!pendingRefresh) {
                    scrollOffset += dy

                    // Example: with threshold 3840, offset 3800 and dy 100 the offset becomes
                    // 3900, so setFlag(true) is called and atTop becomes false; an offset exactly
                    // equal to the threshold matches neither branch.
                    if(atTop && scrollOffset > threshold) {
                        Logger.d("iiik","打印：toTop: ")
                        notifyTopReached()
                        atTop = false
                    } else if (!atTop && scrollOffset < threshold){
                        Logger.d("iiik","打印：toNormal: ")
                        notifyNormalReached()
                        atTop = true
                    }
                }
            }
        }
    }

}
