/*
 * Decides whether a URL may be requested, based on the white and black list patterns in
 * ApiFilterSettings. The patterns are compiled into regexes once, when the object is first used. A
 * pattern that fails to compile is logged and skipped, and later settings updates do not change
 * the compiled lists. isUrlAllowed checks the black list before the white list.
 */
package com.bytedance.ultraman.commonparameter

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.e

object TeenApiFilter {

    /**
     * These lists are filled only in init and read only by isUrlAllowed.
     */
    private val whiteRules = mutableListOf<Regex>()
    private val blackRules = mutableListOf<Regex>()

    init {
        e.a(false)
        (e.a(ApiFilterSettings::class.java) as ApiFilterSettings).let {
            for (rule in it.apiWhiteList) {
                runCatching {
                    whiteRules.add(rule.toRegex())
                }.onFailure {
                    it.message?.let { message ->
                        Logger.e("TeenApiFilterHelper", message)
                    }
                }
            }
            for (rule in it.apiBlackList) {
                runCatching {
                    blackRules.add(rule.toRegex())
                }.onFailure {
                    it.message?.let { message ->
                        Logger.e("TeenApiFilterHelper", message)
                    }
                }
            }
        }
    }

    /**
     * Blocked patterns take priority, and a URL matching neither list is refused, so empty lists
     * refuse every URL. Matching is a substring search: a rule "/api/feed" allows
     * "/v1/api/feed/list" unless a black rule such as "feed" also matches.
     */
    fun isUrlAllowed(url: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 3589)
        if(result.isSupported) {
            return result.result as Boolean
        }
        for (rule in blackRules) {
            if (rule.containsMatchIn(url)) {
                return false
            }
        }
        for (rule in whiteRules) {
            if (rule.containsMatchIn(url)) {
                return true
            }
        }
        return false
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
