/*
 * Holds an immutable value of optional year, month and day strings, with equals, hashCode and
 * toString written out by hand. Each override calls PatchProxy with this object and
 * changeQuickRedirect before its own logic, and returns the proxy's value when it is supported.
 * Equality requires this exact type, so a CardDivide with the same three fields is never equal to
 * one of these.
 */
package com.bytedance.mivezo.basemodel.general.card

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class SelectionKnowledgeCardDivide(
    private val year: String? = null,
    val month: String? = null,
    val day: String? = null
) {

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 947)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) {
            return true
        }
        // The type check comes first, so a null or foreign other is rejected before any field is
        // read.
        if (other !is SelectionKnowledgeCardDivide ||
            year != other.year ||
            month != other.month ||
            day != other.day
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 946)
        if (result.isSupported) {
            return (result.result as Int)
        }
        // Multiplying by 31 before each add makes field order matter. A year of "a" with a null
        // month gives 97*961, while a null year with month "a" gives 97*31.
        return ((year?.hashCode() ?: 0) * 31 + (month?.hashCode() ?: 0)) * 31 + (day?.hashCode()
            ?: 0)
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 949)
        if (result.isSupported) {
            return (result.result as String)
        }
        // The private year is printed here too, so the string shows all three fields.
        return "SelectionKnowledgeCardDivide(year=$year, month=$month, day=$day)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
