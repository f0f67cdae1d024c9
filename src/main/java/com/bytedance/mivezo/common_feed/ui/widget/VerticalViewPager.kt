/*
 * Pages vertically on top of ViewPager's horizontal machinery. VerticalTransformer first runs any
 * transformer the caller set, then undoes the side offset each page gets and moves the page by its
 * height instead. Touch events reach the base class with their axes swapped and scaled to the
 * view's size. A page change listener records the scroll state that isScrolling reads.
 */
package com.bytedance.mivezo.common_feed.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages up and down: each page is moved from the side to below, and touches are
 * read with x and y swapped.
 */
open class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var pageTransformer: PageTransformer? = null
    private var scrollState = SCROLL_STATE_IDLE

    /** Whether the pager shows the overscroll effect at its first and last page. */
    var canScroll: Boolean = true
        set(value) {
            field = value
            // On uses IF_CONTENT_SCROLLS; off uses NEVER, the same value init starts with.
            overScrollMode = if (value) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
        }

    init {
        // Calls super directly, so the override below, which records a caller's transformer, is
        // bypassed here.
        super.setPageTransformer(false, VerticalTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }
        })
    }

    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer?) {
        pageTransformer = transformer
        // The caller's transformer is kept for VerticalTransformer to run; the pager itself always
        // gets a fresh VerticalTransformer.
        super.setPageTransformer(reverseDrawingOrder, VerticalTransformer())
    }

    fun setCurrentItemWithDefaultVelocity(item: Int) {
        setCurrentItem(item, true)
    }

    fun isScrolling(): Boolean = scrollState != SCROLL_STATE_IDLE

    private inner class VerticalTransformer : PageTransformer {
        override fun transformPage(page: View, position: Float) {
            pageTransformer?.transformPage(page, position)
            // For the next page, at position 1, a translationX of minus its width cancels the side
            // offset, and a translationY of its height places it one page below.
            page.translationX = page.width * -position
            page.translationY = page.height * position
        }
    }

    private fun swapXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        // With no size yet there is nothing to scale by, so the event stays as it is.
        if (width > 0 && height > 0) {
            // Example on a 1080 by 1920 view: a touch at x 108, y 1920 becomes x 1080, y 192, so a
            // vertical drag reads as a horizontal one.
            ev.setLocation(ev.y / height * width, ev.x / width * height)
        }
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        // The event is changed in place; swapping a second time restores its original coordinates.
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))
}
