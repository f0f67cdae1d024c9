/*
 * Holds three optional text fields as a value type, with equality, hash and string form all built
 * from year, month and day in that order. Each of the three overrides first calls PatchProxy with
 * the shared changeQuickRedirect field. When the returned result says isSupported, its value is
 * cast and returned, and the logic below it is skipped.
 */
package com.bytedance.mivezo.basemodel.general.card

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class CardDivide(
    private val year: String? = null,
    val month: String? = null,
    val day: String? = null
) {

    override fun equals(other: Any?): Boolean {
        // The argument goes in as a one-element array. The cast of result.result to Boolean throws
        // if the proxy hands back any other type.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 927)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) {
            return true
        }
        // year is private but is still compared, so two instances with equal month and day but
        // different years are unequal.
        if (other !is CardDivide ||
            year != other.year ||
            month != other.month ||
            day != other.day
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 926)
        if (result.isSupported) {
            return (result.result as Int)
        }
        // Worked example: with all three fields null the hash is (0*31+0)*31+0 = 0. A null field
        // adds 0, so null fields never throw here, and equal objects always get equal hashes.
        return ((year?.hashCode() ?: 0) * 31 + (month?.hashCode() ?: 0)) * 31 + (day?.hashCode()
            ?: 0)
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 928)
        if (result.isSupported) {
            return (result.result as String)
        }
        return "CardDivide(year=$year, month=$month, day=$day)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
