/*
 * Holds a tab's refreshing, selected and over-animation flags, and turns select, deselect and
 * refresh requests into calls to abstract hooks that a subclass supplies. The refresh entry points
 * flip their flag before calling a hook, so each hook runs once per change of state. The select
 * and deselect paths choose which hook to call from the current flags.
 */
package com.bytedance.mivezo.home.bottomview.tab

import android.content.Context
import android.widget.FrameLayout

/**
 * 底部主tab项的基类
 *
 * @property tabType tab的类型
 */
abstract class BaseTabView(context: Context, val tabType: String) : FrameLayout(context) {

    var isRefreshing: Boolean = false
    var isTabSelected: Boolean = false
    /**
     * Only read here: it steers selectTab and deselectTab into their over-animation branches.
     */
    var thisTabIsShowingOverAnim = false

    init {
        // Lets scaled or rotated children draw past this layout's bounds.
        clipChildren = false
    }

    /**
     * 开始刷新动画
     */
    open fun startRefreshing() {
        if (isRefreshing) return
        // Set before the hook runs, so a second call returns early.
        isRefreshing = true
        startRefreshAnimation()
    }

    /**
     * 结束刷新动画
     */
    open fun stopRefreshing() {
        if (!isRefreshing) return
        isRefreshing = false
        stopRefreshAnimation()
    }

    /**
     * 选中tab
     */
    open fun selectTab(needAnim: Boolean) {
        isTabSelected = true
        when {
            isRefreshing -> onSelectWhileRefreshing()
            !thisTabIsShowingOverAnim -> animateSelect(needAnim)
            else -> onSelectWhileAnimating()
        }
    }

    open fun deselectTab() {
        isTabSelected = false
        when {
            isRefreshing -> onDeselectionComplete()
            else -> {
                animateDeselect()
                if (thisTabIsShowingOverAnim) {
                    onSelectionComplete()
                }
            }
        }
    }


    // region 面向TabView接口



    abstract fun animateSelect(needAnim: Boolean)

    abstract fun onSelectionComplete()

    /**
     * 显示覆盖动画时被选中
     */
    abstract fun onSelectWhileAnimating()

    abstract fun animateDeselect()

    /**
     * 展示图标选中状态
     */
    abstract fun showActiveIcon()

    /**
     * 隐藏图标选中状态
     */
    abstract fun hideActiveIcon()

    abstract fun hideIdleIcon()

    abstract fun showIdleIcon()


    /**
     * 刷新中被选中
     */
    abstract fun onSelectWhileRefreshing()

    abstract fun startRefreshAnimation()

    abstract fun stopRefreshAnimation()

    abstract fun onDeselectionComplete()

    // endregion
}
