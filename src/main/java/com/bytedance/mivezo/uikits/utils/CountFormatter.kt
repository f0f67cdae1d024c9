/*
 * Turns a count into a short display string: below 10,000 the plain number, below 100,000,000 one
 * decimal in units of 10,000 with the 万 suffix, and above that one decimal in units of 100,000,000
 * with 亿. Every method first passes its arguments and the shared redirect field to
 * PatchProxy.proxy, and returns the supplied result whenever isSupported is true.
 */
package com.bytedance.mivezo.uikits.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.math.BigDecimal
import java.math.RoundingMode

object CountFormatter {

    fun formatCount(l: Long): String {
        val redirectTarget = PatchProxy.proxy(arrayOf(l), this, redirect, false, 12213)
        if (redirectTarget.isSupported)
            return redirectTarget.result as String
        return when {
            // Negative input yields "0".
            l < 0L -> 0.toString()
            l < 10_000L -> l.toString()
            // Example: 12345 / 10000 = 1.2345, which rounds half-up to "1.2万".
            l < 100_000_000L -> {
                formatScaled(l, 10_000L, "万", "10000.0", "1.0亿")
            }
            else -> {
                formatScaled(l, 100_000_000L, "亿")
            }
        }
    }

    private fun formatScaled(
        l: Long,
        scalar: Long,
        suffix: String,
        fallbackVal: String,
        fallbackDest: String
    ): String {
        val redirectTarget =
            PatchProxy.proxy(
                arrayOf(
                    l,
                    scalar,
                    suffix,
                    fallbackVal,
                    fallbackDest
                ), this, redirect, false, 12214
            )
        if (redirectTarget.isSupported)
            return redirectTarget.result as String
        // Rounding can reach the next unit: 99,999,999 gives 9999.9999, which rounds to "10000.0",
        // so fallbackDest ("1.0亿") is returned instead of "10000.0万".
        return formatScaled(l, scalar, "")
            .takeIf { it != fallbackVal }?.plus(suffix) ?: fallbackDest
    }

    private fun formatScaled(
        l: Long,
        scalar: Long,
        suffix: String
    ): String {
        val redirectTarget =
            PatchProxy.proxy(arrayOf(l, scalar, suffix), this, redirect, false, 12215)
        if (redirectTarget.isSupported)
            return redirectTarget.result as String
        // Scale 1 with HALF_UP always prints exactly one decimal, e.g. 150,000,000 / 100,000,000
        // gives "1.5" and 100,000,000 gives "1.0".
        return BigDecimal(l).divide(BigDecimal(scalar), 1, RoundingMode.HALF_UP).toString()
            .plus(suffix)
    }

    @JvmField
    var redirect: ChangeQuickRedirect? = null
}
