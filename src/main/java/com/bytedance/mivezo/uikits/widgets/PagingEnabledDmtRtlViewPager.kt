/*
 * Wraps DmtRtlViewPager with a switch that turns off swipe paging. While scrollEnabled is false,
 * both touch hooks return false without reaching the pager. Over-scroll effects are disabled from
 * construction.
 */
package com.bytedance.mivezo.uikits.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import dmt.viewpager.DmtRtlViewPager

class PagingEnabledDmtRtlViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DmtRtlViewPager(context, attrs) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read on every touch event, so a change takes effect from the next event.
     */
    var scrollEnabled: Boolean = true

    init {
        this.overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val patchProxyResult =PatchProxy.proxy(
            arrayOf(event), this, patchRedirect, false, 12466
        )
        // When the patch proxy reports isSupported, its result is returned in place of the normal
        // logic.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else {
            // The && short-circuits, so when paging is off the pager never sees the event and
            // never starts a drag, leaving the gesture to parents and children.
            scrollEnabled && super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(event), this, patchRedirect, false, 12467
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else {
            // Returning false here means the pager does not consume the gesture while paging is
            // off.
            scrollEnabled && super.onTouchEvent(event)
        }
    }
}
