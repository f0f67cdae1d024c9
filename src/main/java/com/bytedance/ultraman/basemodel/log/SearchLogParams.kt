/*
 * Holds fixed lists of search log parameter names built once at initialization; three of them have
 * getters.
 */
package com.bytedance.ultraman.basemodel.log

object SearchLogParams {
    private val searchKeys = listOf("input_type", "search_id", "query", "pre_search_id")
    /**
     * Appends to searchKeys, giving five names with search_attached_info last; it must come after
     * searchKeys so that list already exists.
     */
    private val searchAttachedKeys = searchKeys + "search_attached_info"
    private val resultKeys = listOf("search_id", "search_result_id", "query", "from_map_id", "from_map_nod_id", "from_map_nod_name")
    private val mapKeys = listOf("from_map_id", "from_map_nod_id", "from_map_nod_name")

    fun getSearchKeys(): List<String> {
        return searchKeys
    }

    fun getSearchAttachedKeys(): List<String> {
        return searchAttachedKeys
    }

    fun getResultKeys(): List<String> {
        return resultKeys
    }
}
