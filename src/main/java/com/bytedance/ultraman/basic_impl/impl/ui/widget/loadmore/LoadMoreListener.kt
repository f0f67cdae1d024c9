package com.bytedance.ultraman.basic_impl.impl.ui.widget.loadmore

/**
 * Told when the user pulls past the end of the feed and more items should be loaded.
 */
interface LoadMoreListener {
    fun onLoadMore()
}
