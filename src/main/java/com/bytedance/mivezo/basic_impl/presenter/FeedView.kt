/*
 * Contract FeedPresenter implements: dispose, refresh the feed, or load more.
 */
package com.bytedance.mivezo.basic_impl.presenter

interface FeedView {

    fun dispose()

    fun refresh(candidates: MutableList<String>? = null)

    fun loadMore(silent: Boolean)
}
