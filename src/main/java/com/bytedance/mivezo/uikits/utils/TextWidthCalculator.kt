/*
 * Counts display width by growing a window from the current index. A window that is one ASCII,
 * CJK-range or emoji-range match counts 1, and a window longer than 4 chars counts 2. Each matcher
 * uses Pattern.matches, so the whole window must match a single alternative.
 */
package com.bytedance.mivezo.uikits.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.regex.Pattern

/**
 * 文本宽度辅助计算器
 *
 * 提供英文/中文/emoji的宽度计算能力，其中ASCII字符、中文、emoji等各占一个字符长度
 * 供TextLengthFilter实现文本长度控制
 */
object TextWidthCalculator {

    private fun isAscii(string: String): Boolean {
        val redirectTarget = PatchProxy.proxy(arrayOf(string), this, redirect, false, 12230)
        if (redirectTarget.isSupported)
            return redirectTarget.result as Boolean
        // \p{ASCII} matches exactly one char, so any window of another length fails here.
        return Pattern.matches("\\p{ASCII}", string)

    }

    private fun isCjk(string: String): Boolean {
        val redirectTarget = PatchProxy.proxy(arrayOf(string), this, redirect, false, 12228)
        if (redirectTarget.isSupported)
            return redirectTarget.result as Boolean
        return Pattern.matches("[\\u4E00-\\u9FEF]|[\\u3000-\\u303F]|[\\u31C0-\\u31EF]|[\\u2F00-\\u2FFF]|[\\u3100-\\u312F]|[\\uFF00-\\uFFEF]", string)
    }

    private fun isEmoji(string: String): Boolean {
        val redirectTarget = PatchProxy.proxy(arrayOf(string), this, redirect, false, 12229)
        if (redirectTarget.isSupported)
            return redirectTarget.result as Boolean
        return Pattern.matches(
            "[\\uD83E\\uDC00-\\uD83E\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\uD83C\\uDC00-\\uD83C\\uDFFF]|" +
                    "[\\u0080-\\u00FF]|[\\u2000-\\u32FF]|[\\uD83C\\uDC00-\\uD83C\\uDFFF]+[\\uD83C\\uDC00-\\uD83C\\uDFFF]|" +
                    "[\\uD83D\\uDC00-\\uD83D\\uDFFF]+[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\uD83E\\uDC00-\\uD83E\\uDFFF]+" +
                    "[\\uD83E\\uDC00-\\uD83E\\uDFFF]|\\u2639\\ufe0f", string
        )

    }

    /**
     * 逐段截取计数：ASCII、中文、emoji各计1；无法识别的片段会向后扩展，超过4个字符时计2
     */
    fun countWidth(s: String?): Int {
        val redirectTarget = PatchProxy.proxy(arrayOf(s), this, redirect, false, 12227)
        if (redirectTarget.isSupported)
            return redirectTarget.result as Int
        if (s == null) return 0

        var index = 0
        // When true, the next pass restarts the window one char after index; when false, the
        // window keeps its grown end.
        var cutTerimalFlag = false
        var stringForCount: String
        var charNum = 0
        var terminalIndex = 0
        while (index < s.length) {
            if (cutTerimalFlag) terminalIndex = index + 1

            // A trailing fragment that still matches nothing when the window passes the end is
            // left uncounted.
            if (terminalIndex > s.length) break
            // On the first pass terminalIndex is 0, so the window is empty, matches nothing and
            // only grows to one char.
            stringForCount = s.substring(index, terminalIndex)

            cutTerimalFlag = true

            when {
                // This is checked before the matchers, so a 5-char window counts 2 whatever it
                // holds.
                terminalIndex - index > 4 -> {
                    charNum += 2
                }
                isAscii(stringForCount) || isCjk(stringForCount) || isEmoji(stringForCount) -> {
                    charNum += 1
                }
                else -> {
                    cutTerimalFlag = false
                    terminalIndex++
                    continue
                }
            }
            index = terminalIndex
        }
        // Example: "a中" counts 2: after the empty first window, "a" matches ASCII and "中" falls in
        // the CJK range.
        return charNum
    }

    @JvmField
    var redirect: ChangeQuickRedirect? = null
}
