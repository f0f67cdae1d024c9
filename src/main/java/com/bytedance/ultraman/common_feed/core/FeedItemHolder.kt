package com.bytedance.ultraman.common_feed.core

import android.view.View

/**
 * base holder
 */
interface FeedItemHolder<T> {

    /**
     * Item last passed to bindData; may be null.
     */
    val item: T?
    fun setPageSelected(position: Int)

    /**
     * bind data
     * @param item item
     * @param position item position
     */
    fun bindData(item: T?, position: Int)
    /**
     * Optional lifecycle hooks default to doing nothing.
     */
    fun onRecycle() {}
    fun shouldAutoPlay(item: T?): Boolean
    fun getPosition(): Int
    fun onAttach() {}
    fun onDetach() {}
    fun getContentView(): View?
    fun handleOnShow()
    fun handleOnHide()
}
