/*
 * Supplies the touch slop, the pixel distance a pointer must move before it counts as a drag,
 * taken from ViewConfiguration for the view's context. Implementing the function type lets it
 * serve as the owner's lazy initializer, so it runs once.
 */
package com.bytedance.mivezo.uikits.widgets.textview

import android.view.ViewConfiguration
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class TouchSlopProvider(
    private val textView: ScrollMentionTextView
) : () -> Int {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): Int = computeScaledTouchSlop()

    fun computeScaledTouchSlop(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12740)
        if (result.isSupported) {
            return result.result as Int
        }
        val vc = ViewConfiguration.get(textView.context)
        return vc.scaledTouchSlop
    }
}
