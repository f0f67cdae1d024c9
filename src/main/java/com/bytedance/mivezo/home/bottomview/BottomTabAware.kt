package com.bytedance.mivezo.home.bottomview

/**
 * Told by TabChangeManager when the bottom tab changes.
 */
interface BottomTabAware {
    fun onBottomTabChanged(currentPage: String?, previousPage: String?, fromUser: Boolean)
}
