package com.bytedance.mivezo.i_home.viewmodel

/**
 * Lets a view model read and move a pager without holding it.
 */
interface PagerBridge {
    fun getCurrentIndex(): Int

    fun setCurrentIndex(index: Int, smooth: Boolean)

    fun setCurrentIndex(index: Int)
}
