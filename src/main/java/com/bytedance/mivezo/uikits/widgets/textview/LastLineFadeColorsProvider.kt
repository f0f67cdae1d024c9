/*
 * Supplies the three gradient stop colors for the last-line fade: 0, a fully transparent ARGB int,
 * at the bottom stop, then the view's current text color at the line-height stop and at the top.
 * As the owner's lazy initializer it runs only once.
 */
package com.bytedance.mivezo.uikits.widgets.textview

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class LastLineFadeColorsProvider(
    private val textView: ScrollMentionTextView
) : () -> IntArray {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): IntArray = computeColors()

    fun computeColors() : IntArray {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12739)
        if (result.isSupported) {
            return result.result as IntArray
        }
        return intArrayOf(
            0,
            textView.currentTextColor,
            textView.currentTextColor
        )
    }
}
