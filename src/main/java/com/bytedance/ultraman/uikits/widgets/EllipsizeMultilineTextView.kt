/*
 * Shortens multi-line text by hand for START and MIDDLE ellipsizing. After the normal measure,
 * onMeasure compares the text length with the number of characters the layout shows within
 * maxLines. If the text is longer, it rebuilds the text with the four-character "... " marker
 * through truncateText and sets it. The marker's length is why several lengths subtract 4 when
 * hasEllipsis finds it. Because setText happens during measuring, the class raises
 * needMeasureAgain for the caller.
 */
package com.bytedance.ultraman.uikits.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView

/**
 * 多行文本在 START / MIDDLE 省略模式下手动裁剪文字
 */
class EllipsizeMultilineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : DmtTextView(context, attrs, defStyle) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * onMeasure sets this to true after it replaces the text, and this class never sets it back to
     * false.
     */
    var needMeasureAgain = false

    /**
     * This is evaluated afresh from the current text on every read.
     */
    private val haveAddEllipse: Boolean
        get() = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 12316).let {
            if (it.isSupported) it.result as Boolean else hasEllipsis(text.toString())
        }

    private fun getVisibleLength(): Int = PatchProxy.proxy(emptyArray<Any>(),
        this, changeQuickRedirect, false, 12313).let {
        if (it.isSupported)
            it.result as Int
        else {
            // Needs a laid-out text. Reads the end of line maxLines - 1, or of the last line when
            // the text has fewer lines.
            val startIndex = layout.getLineStart(0)
            val endIndex = layout.getLineEnd(minOf(maxLines, layout.lineCount) - 1)
            var length = text.toString().substring(startIndex, endIndex).length
            length = if (haveAddEllipse) length - 4 else length
            length
        }
    }


    private fun hasEllipsis(text: String?): Boolean = PatchProxy.proxy(
        arrayOf(text),
        this, changeQuickRedirect, false, 12318
    ).let {
        // A null text counts as having no marker.
        if (it.isSupported) it.result as Boolean else text?.contains("... ") ?: false
    }

    /**
     * 裁剪文本
     */
    private fun truncateText(s: String?, len: Int): String? = PatchProxy.proxy(arrayOf(s, len),
        this, changeQuickRedirect, false, 12317).let {
        if (it.isSupported) it.result as String? else{
            var ret = s
            when (ellipsize) {
                TextUtils.TruncateAt.MIDDLE -> {
                    ret = if (s == null) {
                        null
                    } else if (len < 1) {
                        s
                    } else if (s.length <= len) {
                        s
                    } else if (len == 1) {
                        s.substring(0, 1) + "... "
                    } else {
                        // Equal shares are cut around the middle. For length 10 and len 6: mid 5,
                        // lhd 4, from 2, which keeps s[0,3) and s[7,10), so 6 characters plus the
                        // marker. For length 11: mid 6, lhd 5, from 3, which keeps s[0,3) and
                        // s[8,11).
                        val mid = Math.ceil(s.length.toDouble() / 2).toInt()
                        val lhd = s.length - len
                        val from = Math.ceil(lhd / 2.0).toInt()
                        s.substring(0, mid - from) + "... " + s.substring(mid + (lhd - from))
                    }
                }
                TextUtils.TruncateAt.START -> {
                    ret = if (s == null) {
                        null
                    } else if (len < 1) {
                        s
                    } else if (s.length <= len) {
                        s
                    } else if (len == 1) {
                        "... " + s.substring(s.length - 1, s.length)
                    } else {
                        "... " + s.substring(s.length - len - 1, s.length)
                    }
                }
                else -> {}
            }
            ret
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect,
                false,
                12315).isSupported) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Single-line text and END or no ellipsizing keep the result of the normal measure.
        if (maxLines > 1 && (ellipsize == TextUtils.TruncateAt.START || ellipsize == TextUtils.TruncateAt.MIDDLE)) {
            // The marker is excluded from the length so it is compared with the visible count on
            // the same basis.
            val textLength =
                if (haveAddEllipse) {
                    text.length - 4
                } else {
                    text.length
                }
            val visibleLength = getVisibleLength()
            Logger.d("EllipsizeMultilineTextView", "originalLength = $textLength visibleLength = $visibleLength")
            if (textLength > visibleLength) {
                Logger.d("EllipsizeMultilineTextView", "打印：: 需要裁剪文字")
                // The size already measured by super reflects the previous text, so
                // needMeasureAgain is set afterwards.
                setText(
                    truncateText(
                        (if (haveAddEllipse) {
                            if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                                text.toString().replaceFirst("... ", "")
                            } else {
                                text.toString().substring(4)
                            }
                        } else {
                            text.toString()
                        }),
                        visibleLength - 1
                    )
                )
                needMeasureAgain = true
            }
        }
    } //end onMeasure()

}
