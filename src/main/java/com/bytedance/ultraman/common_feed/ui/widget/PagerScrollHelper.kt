package com.bytedance.ultraman.common_feed.ui.widget

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * Gives a pager's page changes a fixed, unhurried duration, so a programmatic page turn reads as a
 * swipe.
 */
class PagerScrollHelper(private val context: Context) {

    private class FixedDurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, DURATION)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, DURATION)
        }
    }

    fun bind(pager: ViewPager?) {
        pager ?: return
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(pager, FixedDurationScroller(context))
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val DURATION = 300
    }
}
