/*
 * Stores the explore list's cards as Gson JSON under the key "explore_cache" in a key-value repo,
 * so they can be shown again later. saveCards serializes GeneralCard objects, and loadCachedCards
 * parses them back and runs each one through the view model's card converter. hasCache only checks
 * that the key exists. Failures in either direction are logged under "devlog" and swallowed rather
 * than thrown.
 */
package com.bytedance.mivezo.explore.impl.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.explore.impl.ui.viewmodel.ExploreListViewModel
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.utils.KevaRepos
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.ugc.aweme.utils.AppLogger

object ExploreCacheManager {

    var patchRedirect: ChangeQuickRedirect? = null

    var pendingRefresh = false

    private var cacheLoading = false

    private val gson = Gson()

    /**
     * Returns true once any string has been stored, even one that parses to an empty list, so
     * loadCachedCards can still return null after this returns true.
     */
    fun hasCache(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4205)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            return KevaRepos.exploreCacheRepo.contains("explore_cache")
        }
    }

    fun loadCachedCards(): List<CardItem>? {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4204)
        if (result.isSupported) {
            return result.result as List<CardItem>?
        } else {
            cacheLoading = true

            try {
                val jsonStr = KevaRepos.exploreCacheRepo.getString("explore_cache", "")
                val generalCardList = gson.fromJson<List<GeneralCard>>(jsonStr,
                    object : TypeToken<List<GeneralCard>>() {}.type)
                // Null or empty parse results return null, so callers never receive an empty list
                // from here.
                if (generalCardList.isNullOrEmpty()) {
                    return null
                }
                val cardItems = mutableListOf<CardItem>()
                generalCardList.forEach {
                    // A new converter is requested from ExploreListViewModel for every card, and
                    // the items keep the order of the stored list.
                    cardItems.add(ExploreListViewModel.createCardConverter().createItem(it))
                }
                return cardItems
            } catch (e: Exception) {
                AppLogger.error("devlog", e.toString())
            }
            return null
        }
    }

    fun saveCards(cardList: List<GeneralCard>) {
        if (PatchProxy.proxy(arrayOf(cardList), this, patchRedirect, false, 4206).isSupported) {
            return
        } else {
            try {
                val jsonString = Gson().toJson(cardList)
                AppLogger.debug("devlog", "jsonString = $jsonString")
                // Only non-empty JSON overwrites the previous cache, but an empty input list still
                // serializes to "[]" and replaces it.
                if (!jsonString.isNullOrEmpty()) {
                    KevaRepos.exploreCacheRepo.storeString("explore_cache", jsonString)
                }
            } catch (e: Exception) {
                AppLogger.error("devlog", e.toString())
            }
        }
    }

}
