/*
 * Applies a resource color to one range of a Spannable. setColor resolves the color id through
 * getColorById, adds a ForegroundColorSpan over [start, end) and returns the same Spannable.
 * Because the receiver itself is changed, several calls can be chained on one text.
 */
package com.bytedance.mivezo.utils

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.getColorById

object SpannableColorHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun Spannable.setColor(
        @ColorRes color: Int,
        start: Int,
        end: Int
    ): Spannable {
        val result = PatchProxy.proxy(
            arrayOf(
                this,
                color,
                start,
                end
            ), null, changeQuickRedirect, true, 13154
        )
        if (result.isSupported) return result.result as Spannable

        return this.apply {
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either end
            // of the range.
            setSpan(
                ForegroundColorSpan(color.getColorById()),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

}
