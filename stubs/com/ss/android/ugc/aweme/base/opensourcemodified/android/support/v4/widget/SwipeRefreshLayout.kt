// Stand-in for the UI SDK's pull-to-refresh layout: a frame that holds the refreshing state and
// tells its listener when a refresh is asked for.
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ScrollChecker {

    interface OnRefreshListener {
        fun onRefresh()
    }

    private var refreshing = false
    private var listener: OnRefreshListener? = null
    private var progressStart = 0
    private var progressEnd = 0

    open fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    open fun isRefreshing(): Boolean = refreshing

    open fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    /** A refresh in progress counts as scrolling, so nested pagers hold their own gestures. */
    override fun isScrolling(): Boolean = refreshing

    open fun setProgressViewOffset(scale: Boolean, start: Int, end: Int) {
        progressStart = start
        progressEnd = end
    }

}
