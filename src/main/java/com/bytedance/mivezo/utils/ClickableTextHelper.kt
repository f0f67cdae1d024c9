/*
 * Marks every occurrence of a target word inside a spannable so that it becomes bold, colored and
 * tappable, running the caller's lambda when tapped. setClickableSpans asks findMatchRanges for up
 * to ten non-overlapping [start, end) ranges. It then stacks three spans on each range: a
 * ClickSpan for the tap, a bold StyleSpan and a color span. ClickSpan draws nothing itself, so the
 * look comes only from the other two spans. Each method first offers the call to
 * changeQuickRedirect through PatchProxy and returns early when the result reports it as
 * supported.
 */
package com.bytedance.mivezo.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.utils.isDebounced

object ClickableTextHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Ranges are found in text but applied to spannable, so both must hold the same characters at
     * the same offsets. Otherwise the spans land on the wrong characters, or setSpan throws for an
     * end past the spannable's length.
     */
    fun setClickableSpans(
        text: String,
        target: String,
        spannable: SpannableStringBuilder,
        clickListener: () -> Unit
    ) {
        if (PatchProxy.proxy(
                arrayOf(text, target, spannable, clickListener),
                this,
                changeQuickRedirect,
                false,
                13150
            ).isSupported
        ) return
        findMatchRanges(text, target).forEach {
            spannable.setSpan(
                ClickSpan(clickListener),
                it.first, it.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Bold and color use INCLUSIVE_EXCLUSIVE, so characters inserted at a range's start
            // take on the style, while the EXCLUSIVE_EXCLUSIVE click span does not grow.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                it.first,
                it.second,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(LaunchApplication.getContext().run {
                    resources.getColor(R.color.lime_green)
                }), it.first,
                it.second,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun findMatchRanges(text: String, target: String, max: Int = 10): List<Pair<Int, Int>> {
        val result = PatchProxy.proxy(arrayOf(text, target, max), this, changeQuickRedirect, false, 13151)
        if (result.isSupported) {
            return result.result as List<Pair<Int, Int>>
        }
        // Non-overlapping matches; stops after the first miss or after max searches
        var index = 0
        var start = 0
        val ranges = mutableListOf<Pair<Int, Int>>()
        // Trace for text "a-b-a" and target "a": pass one finds 0 and adds (0,1). Pass two
        // searches from 1, finds 4 and adds (4,5). Pass three gets -1 and adds nothing, and pass
        // four breaks. An empty target matches at the same index on every pass, so it yields max
        // zero-length ranges.
        for (i in 0 until max) {
            if (index == -1) break
            index = text.indexOf(target, start)
            start = index + target.length
            if (index != -1 && start <= text.length) {
                ranges.add(
                    Pair(
                        index,
                        start
                    )
                )
            }
        }
        return ranges
    }

    /**
     * Wraps the caller's lambda as the tap target; because updateDrawState skips the base styling,
     * the visible link look depends on the bold and color spans set beside it.
     */
    class ClickSpan constructor(private val action: () -> Unit) :
        ClickableSpan() {

        override fun onClick(widget: View) {
            if (PatchProxy.proxy(arrayOf(widget), this, changeQuickRedirect, false, 13148)
                    .isSupported
            ) return
            // The action runs only when isDebounced() returns non-null.
            widget.isDebounced()?.let {
                action()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            if (PatchProxy.proxy(arrayOf(ds), this, changeQuickRedirect, false, 13149).isSupported) return
            // Leaves the paint untouched, so no link color or underline is applied
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
