/*
 * Keeps recommend feed results in memory per category ID, each stamped with elapsedRealtime,
 * alongside a separate set of category IDs marked as loaded. Both are plain mutable collections
 * with no locking. A user-change listener registered at init ties the feed map to the account
 * state.
 */
package com.bytedance.mivezo.common_feed.recommend

import android.os.SystemClock
import androidx.annotation.UiThread
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings
import com.bytedance.mivezo.i_feed.RecommendData

object RecommendPreloadCache {
    /**
     * Login and logout both drop every cached feed; loadedCategories is not touched, so category
     * marks survive account changes.
     */
    private val userChangeListener = object : UserChangeListener {
        override fun onUserLogin(user: UserInfo) {
            feedCache.clear()
        }

        override fun onUserLogout(user: UserInfo) {
            feedCache.clear()
        }

        @UiThread
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            super.onUserChanged(oldUser, newUser)
        }
    }

    private val feedCache = mutableMapOf<String, RecommendData>()
    // 已标记加载过的品类 ID 集合
    private val loadedCategories = mutableSetOf<String>()

    init {
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
    }

    /**
     * 标记品类已加载。
     */
    fun markCategoryLoaded(categoryId: String) {
        loadedCategories.add(categoryId)
    }

    fun getFeed(categoryId: String): RecommendData? {
        return feedCache[categoryId]
    }

    /**
     * 获取品类是否已标记为加载过。
     */
    fun isCategoryLoaded(categoryId: String): Boolean {
        return loadedCategories.contains(categoryId)
    }

    fun isFeedFresh(categoryId: String): Boolean {
        val recentFeedData = feedCache[categoryId] ?: return false
        val settings = SettingsManager.obtain(RecommendPreloadSettings::class.java)
        val expireTime = settings.getConfig()?.expireTime ?: 0L
        // expireTime is in seconds and the age is in milliseconds: with expireTime 30, a feed
        // stored 20000 ms ago is fresh and one stored 31000 ms ago is not; with no config,
        // expireTime is 0 and any elapsed time makes the feed stale.
        return SystemClock.elapsedRealtime() - recentFeedData.timeStamp <= expireTime * 1000
    }

    fun putFeed(categoryId: String, awemeList: List<Aweme>, hasMore: Boolean) {
        // Overwrites any existing entry and restarts its age from the boot-based clock, which
        // wall-clock changes do not affect.
        feedCache[categoryId] = RecommendData(SystemClock.elapsedRealtime(), awemeList, hasMore)
    }

    fun removeFeedCache(categoryId: String) {
        feedCache.remove(categoryId)
    }
}
