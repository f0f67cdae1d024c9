/*
 * Builds a new list holding only the items whose teenVideo equals 1, in input order.
 */
package com.bytedance.mivezo.basic_impl.feed.model

import com.bytedance.mivezo.basemodel.Aweme

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

object TeenVideoFilter {
    private val stringSet = HashSet<String>()
    private val stringSetMap = HashMap<String, HashSet<String>>()

    fun filterTeenVideos(list: List<Aweme>?): List<Aweme> {
        val allList = ArrayList<Aweme>()
        // A null input gives an empty list rather than null.
        list?.iterator()?.forEach {
            if(it.teenVideo == 1){
                allList.add(it)
            }
        }
        return allList
    }
}
