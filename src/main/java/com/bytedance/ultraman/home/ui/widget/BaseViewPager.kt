package com.bytedance.ultraman.home.ui.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off, and whose saved page is chosen by
 * getPositionForSaveInstanceState.
 */
open class BaseViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    fun setCurrentPage(index: Int, smooth: Boolean) {
        setCurrentItem(index, smooth)
    }

    fun addPageChangeListener(listener: OnPageChangeListener) {
        addOnPageChangeListener(listener)
    }

    /**
     * The page restored after recreation.
     */
    open fun getPositionForSaveInstanceState(): Int {
        return currentItem
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollEnabled && super.onTouchEvent(ev)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(KEY_SUPER, super.onSaveInstanceState())
            putInt(KEY_POSITION, getPositionForSaveInstanceState())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(KEY_SUPER))
            setCurrentItem(state.getInt(KEY_POSITION), false)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    companion object {
        private const val KEY_SUPER = "base_view_pager_super"
        private const val KEY_POSITION = "base_view_pager_position"
    }
}
