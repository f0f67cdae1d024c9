/*
 * Adapts a BubblePopupWindow builder to the ShowPriority contract. Callers set the public fields,
 * then call show(activity), which only builds and stores a window. A priority manager later calls
 * show2 to display it and dismiss2 or isShowing2 to control it, all acting on whichever window the
 * latest show call built. Each hotfix-style guard at the top of a method returns early, with the
 * proxy's result where there is one, when PatchProxy reports the call supported.
 */
package com.bytedance.mivezo.uikits

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import com.bytedance.dux.bubble.BubblePopupWindow
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriority

/**
 * ShowPriority wrapper around a BubblePopupWindow. show(activity) only builds the window; show2
 * displays it.
 */
class DialogController : ShowPriority {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays null until show(activity) runs. Until then dismiss2 and show2 do nothing and
     * isShowing2 reports false.
     */
    private var dialog: BubblePopupWindow? = null
    var anchorView: View? = null
    var targetView: View? = null
    /** Rank in ShowPriorityManager; settable before show. */
    @get:JvmName("priorityLevel")
    var priority: Int = PriorityLevels.overlayLevel
    override fun getPriority(): Int = priority
    var arrowOffset = 0f
    var offsetX = 0
    var offsetY = 0
    private var defaultGravity = Gravity.TOP
    override fun dismiss2() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11481).isSupported) {
            return
        }
        dialog?.dismiss()
    }

    override fun isShowing2(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11487)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // A window that was never built counts as not showing.
        return dialog?.isShowing ?: false
    }

    override fun show2() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11485).isSupported) {
            return
        }
        // Positions against targetView with the fixed defaultGravity of Gravity.TOP, so the
        // gravity field has no effect here. The dimmed flag, arrowOffset and both offsets are read
        // at display time, so changes made after show(activity) still apply.
        dialog?.showWithOffset(targetView, defaultGravity, dimmed, arrowOffset, offsetX, offsetY)
    }

    /**
     * A value of -1 means unset: show(activity) skips the matching builder call and keeps the
     * builder's own default.
     */
    var timeoutMillis = -1L
    var cancelable = false
    var canceledOnTouchOutside = false
    var gravity = -1
    var animationStyle = -1
    var animationDurationMillis = -1L
    var dimmed = false
    var fullScreen = false
    fun show(activity: Activity): DialogController {
        val proxy = PatchProxy.proxy(arrayOf(activity), this, quickRedirect, false, 11480)
        if (proxy.isSupported) {
            return proxy.result as DialogController
        }
        val builder = BubblePopupWindow.Builder(activity)
        // With fullScreen true the builder uses its default view and anchorView is ignored.
        // Otherwise a non-null anchorView becomes the custom view.
        builder.setUseDefaultView(fullScreen)
        if (!fullScreen) anchorView?.let(builder::setCustomView)
        if (timeoutMillis != -1L) builder.setAutoDismissDelay(timeoutMillis)
        builder.setOutsideTouchable2(cancelable)
        builder.setNeedShadow(canceledOnTouchOutside)
        if (gravity != -1) builder.setShadowColor(gravity)
        if (animationStyle != -1) builder.setBgColor(animationStyle)
        if (animationDurationMillis != -1L) builder.setAnimationDuration(animationDurationMillis)
        // Each call dismisses and replaces the held window. dismiss2 and isShowing2 then act on the new one.
        dialog?.dismiss()
        dialog = builder.build()
        return this
    }

    override fun getContext2(): Context? {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11484)
        return if (proxy.isSupported) {
            proxy.result as Context?
        } else super.getContext2()
    }

    override fun addShowListener(block: (ShowPriority) -> Unit) {
        if (PatchProxy.proxy(arrayOf(block), this, quickRedirect, false, 11486).isSupported) {
            return
        }
        block.invoke(this)
    }

    override fun removeShowListener(block: (ShowPriority) -> Unit) {
        if (PatchProxy.proxy(arrayOf(block), this, quickRedirect, false, 11483).isSupported) {
            return
        }
        // Nothing to remove: addShowListener runs the block right away
    }
}
