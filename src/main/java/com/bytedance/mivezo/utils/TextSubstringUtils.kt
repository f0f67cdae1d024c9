/*
 * Cuts a CharSequence without splitting a surrogate pair at either edge. substringSafely checks
 * the indices and passes safeSubSequence a start and a length. safeSubSequence then trims a
 * dangling high surrogate at the end or a low surrogate at the start.
 */
package com.bytedance.mivezo.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object TextSubstringUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun CharSequence.substringSafely(startIndex: Int, endIndex: Int): CharSequence {
        val result = PatchProxy.proxy(arrayOf(this, startIndex, endIndex), null, changeQuickRedirect, true, 13168)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        // Only in-bounds ranges of at least two characters are cut; anything else returns the text
        // unchanged. Example: "abcdef" with 1 and 4 becomes start 1 and length 3, giving "bcd",
        // while 2 and 3 returns "abcdef".
        return if (startIndex >= 0 && endIndex >= 0 && endIndex - startIndex > 1 && endIndex <= length) {
            safeSubSequence(startIndex, endIndex - startIndex)
        } else {
            this
        }
    }

    /**
     * endIndex is used here as a length, which is what substringSafely passes in.
     */
    @JvmStatic
    private fun CharSequence.safeSubSequence(startIndex: Int, endIndex: Int): CharSequence {
        val result = PatchProxy.proxy(arrayOf(this, startIndex, endIndex), null, changeQuickRedirect, true, 13166)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        var start = startIndex
        var end = endIndex
        if (Character.isHighSurrogate(get(start + end - 1))) {
            --end
        }
        // A low surrogate at the start is dropped by moving start right, and the length shrinks by
        // one so the end stays where it was.
        if (start > 0 && Character.isLowSurrogate(get(start))) {
            --end
            ++start
        }
        // A length pushed below zero is clamped to zero, giving an empty result.
        return subSequence(start, start + if (end > 0) end else 0)
    }
}
