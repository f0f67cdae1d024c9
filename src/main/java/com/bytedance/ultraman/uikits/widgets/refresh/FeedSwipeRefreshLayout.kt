package com.bytedance.ultraman.uikits.widgets.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout

/**
 * The feed's pull-to-refresh layout: it follows the feed's pager, and with touch turned off it
 * leaves every gesture to its children.
 */
open class FeedSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var canTouch = true
    private var viewPager: View? = null

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    fun setViewPager(viewPager: View?) {
        this.viewPager = viewPager
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!canTouch) {
            return false
        }
        // Only a pager at its first page may hand the pull to this layout.
        if (viewPager?.canScrollVertically(-1) == true) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
