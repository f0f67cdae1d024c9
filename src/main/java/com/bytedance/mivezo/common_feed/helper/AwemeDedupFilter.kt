/*
 * Filters Aweme batches in memory. One call keeps only teen videos, and the other prunes items
 * whose aid a category has already shown, with that history kept until removeCategory drops it.
 */
package com.bytedance.mivezo.common_feed.helper

import com.bytedance.mivezo.basemodel.Aweme

object AwemeDedupFilter {

    private val seenIds = HashSet<String>()

    private val categorySeenIds = HashMap<String, HashSet<String>>()

    fun removeCategory(categoryId: String) {
        categorySeenIds.remove(categoryId)
    }

    fun filterTeenVideos(awemes: List<Aweme?>?): MutableList<Aweme> {
        return awemes?.filterNotNull()?.filterTo(ArrayList()) { it.teenVideo == 1 } ?: arrayListOf()
    }

    fun filterDuplicates(awemes: MutableList<Aweme>, categoryId: String): List<Aweme> {
        if (awemes.isEmpty()) {
            return awemes
        }
        // The first batch for a category is only recorded, so repeats inside that batch survive.
        if (categorySeenIds[categoryId] == null) {
            categorySeenIds[categoryId] = HashSet<String>().apply {
                awemes.forEach {
                    it.aid?.let { aid -> add(aid) }
                }
            }
            return awemes
        }
        // Walking backwards keeps removeAt from shifting unvisited items, and within one batch the
        // last copy of an aid is the one kept.
        for (i in awemes.size - 1 downTo 0) {
            if (categorySeenIds[categoryId]?.contains(awemes[i].aid) == true) {
                awemes.removeAt(i)
            } else {
                categorySeenIds[categoryId]?.add(awemes[i].aid)
            }
        }
        return awemes
    }

}
