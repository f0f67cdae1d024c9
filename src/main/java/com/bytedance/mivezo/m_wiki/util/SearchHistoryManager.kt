/*
 * Keeps recent search terms per user and persists all users' lists as one JSON map in the
 * "teen_search" Keva repo. The init block loads that map and binds `history` to the current user's
 * list. That list is the same object stored in the map, so addHistory and clearHistory edit it in
 * place and then rewrite the whole map through saveHistory.
 */
package com.bytedance.mivezo.m_wiki.util

import android.text.TextUtils
import com.bytedance.keva.Keva
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.m_wiki.model.SearchHistoryItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SearchHistoryManager {

    private val gson = Gson()

    /**
     * The third argument puts the map in access order, so both reads and puts move a key to the
     * end, and the first entry is the least recently used user.
     */
    private var historyMap: LinkedHashMap<String, List<SearchHistoryItem>> = LinkedHashMap(0, 0.75f, true)

    //这里采用最简单的缓存机制，用户切换了之后还是会保留上次的搜索内容
    private var history : MutableList<SearchHistoryItem>

    /**
     * loadHistory must run before getUserHistory, which reads the loaded map.
     */
    init {
        loadHistory()
        history = getUserHistory()
    }

    fun clearHistory() {
        history.clear()
        saveHistory()
    }

    private fun loadHistory() {
        try {
            var result =
                Keva.getRepo("teen_search").getString("search_history_list", "")
            // The map is cleared before parsing, so unreadable JSON leaves it empty.
            historyMap.clear()
            if (!TextUtils.isEmpty(result)) {
                var historyWrapper: LinkedHashMap<String, List<SearchHistoryItem>> = gson.fromJson(result,
                    SearchHistoryMapToken().type
                )
                historyMap.putAll(historyWrapper)
            }
        } catch (e: Exception) {
        }
    }

    private fun saveHistory() {
        try {
            val json = gson.toJson(historyMap, SearchHistoryTypeToken().type)
            Keva.getRepo("teen_search").storeString("search_history_list", json)
        } catch (e: Exception) {
        }
    }

    private fun getUserHistory() : MutableList<SearchHistoryItem> {
        // A null id becomes an empty-string key. All logged-out users share one bucket.
        val userId = if(AccountProxyService.userService().isLogin()) {
            AccountProxyService.userService().getCurUserId() ?: ""
        }else {
            "TEEN_FAKE_USER"
        }
        val list = ArrayList<SearchHistoryItem>()
        val cached = historyMap[userId]
        if(cached != null && !cached.isEmpty()) {
            list.addAll(cached)
        }
        // The list is stored in the map itself, which is how edits to `history` reach saveHistory.
        historyMap[userId] = list
        // When an 11th user is added, the least recently accessed user's history is dropped.
        if(historyMap.size > 10) {
            historyMap.remove(historyMap.entries.iterator().next().key)
        }
        return list
    }

    fun addHistory(item: SearchHistoryItem) {
        // Re-adding an existing item moves it to the front instead of duplicating it.
        history.remove(item)
        history.add(0, item)
        if (history.size > 20) {
            history.remove(history.last())
        }
        saveHistory()
    }

    fun getRecentHistory(): List<SearchHistoryItem> {
        // With more than 10 items this returns a subList view of the live list, not a copy.
        return if (history.size > 10) history.subList(0, 10) else history.toList()
    }


    class SearchHistoryTypeToken : TypeToken<LinkedHashMap<String, List<SearchHistoryItem>>>()
    class SearchHistoryMapToken : TypeToken<LinkedHashMap<String, List<SearchHistoryItem>>>()
}
