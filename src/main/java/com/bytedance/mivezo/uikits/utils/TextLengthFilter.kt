/*
 * Follows the InputFilter contract: returning null keeps the source as typed, returning "" drops
 * it, and returning a subsequence keeps only that part. The callback is held here until the field
 * is full and more input arrives.
 */
package com.bytedance.mivezo.uikits.utils

import android.text.InputFilter
import android.text.Spanned
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 文本长度输入过滤器
 *
 * 用作android原生EditText组件的输入过滤器
 * 利用TextWidthCalculator的规则控制输入内容的计算长度
 */
class TextLengthFilter(private val maxLength: Int) : InputFilter {

    private var callback: (() -> Unit)? = null

    /**
     * 内容已达上限时仍有新的输入，则回调
     */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val redirectTarget =
            PatchProxy.proxy(
                arrayOf(
                    source,
                    start,
                    end,
                    dest,
                    dstart,
                    dend
                ), this, redirect, false, 12192
            )
        if (redirectTarget.isSupported)
            return redirectTarget.result as CharSequence?
        val sourceLength = TextWidthCalculator.countWidth(source.toString())
        val destLength = TextWidthCalculator.countWidth(dest.toString())
        // Null source or dest accepts the input unchanged.
        if (dest == null || source == null) {
            return null
        }
        // The callback fires only when dest is already at maxLength and something is being typed;
        // deletions have an empty source and never trigger it.
        if (destLength == maxLength && source.isNotEmpty()) {
            callback?.let { it() }
        }
        // keep is the room left once the replaced range dend-dstart is removed; e.g. maxLength 10,
        // dest width 8 and a plain insertion give keep 2, so source "abc" (width 3) becomes "ab".
        val keep = maxLength - (destLength - (dend - dstart))
        return when {
            keep <= 0 -> {
                ""
            }
            keep >= sourceLength -> {
                null
            }
            else -> {
                var eniPointer = keep + start
                // Cutting right after a high surrogate would split a surrogate pair, so the cut
                // moves back one char; if that leaves nothing, the input is dropped.
                if (Character.isHighSurrogate(source[eniPointer - 1])) {
                    if (--eniPointer == start) return ""
                }
                source.subSequence(start, eniPointer)
            }
        }
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
