/*
 * Lets a screen reader activate a view by invoking a supplied click listener. When an event is
 * filled in for the host, it calls the listener only if accessibility and touch exploration are
 * on, the event is a click, and the host holds accessibility focus.
 */
package com.bytedance.mivezo.basic_impl.description

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * 无障碍模式下将聚焦控件的点击转发给 listener
 */
class AccessibilityClickDelegate(
    private val context: Context,
    private val listener: View.OnClickListener
) : View.AccessibilityDelegate() {

    override fun onPopulateAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
        super.onPopulateAccessibilityEvent(host, event)
        // do accessibility focused event -> check state -> send a fake click event
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // All four checks must pass. A click event on a view that lacks accessibility focus is
        // passed through without calling the listener.
        if (am.isEnabled && am.isTouchExplorationEnabled && event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED && host?.isAccessibilityFocused == true) {
            listener.onClick(host)
        }
    }
}
