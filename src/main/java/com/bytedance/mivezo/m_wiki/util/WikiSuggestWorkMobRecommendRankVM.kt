/*
 * Keeps every suggestion word added to this ViewModel, in first-seen order and without duplicates,
 * and gives a word's position in that order.
 */
package com.bytedance.mivezo.m_wiki.util

import androidx.lifecycle.ViewModel
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 记录推荐词的顺序, 用于查询某个推荐词的排名(从1开始)
 */
class WikiSuggestWorkMobRecommendRankVM : ViewModel() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    //去重的有序set
    private val suggestWords: MutableSet<String> = LinkedHashSet<String>()

    fun addSuggestWords(newSuggests: List<String>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(newSuggests), this, patchRedirect, false, 9792).isSupported) {
            return
        } else {
            // A null list is ignored, and a repeated word keeps its first position.
            newSuggests?.let { suggestWords.addAll(it) }
        }
    }

    fun findRank(suggestWord: String): Int? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(suggestWord), this, patchRedirect, false, 9793)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int?
        } else {
            // indexOf walks the set in insertion order. After adding ["a","b"] and then ["b","c"],
            // "c" gives 3, and a word never added gives null.
            suggestWords.takeIf { it.contains(suggestWord) }?.indexOf(suggestWord)?.plus(1)
        }
    }
}
