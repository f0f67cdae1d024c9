/*
 * Keeps per-aid integer feed state (position, offset, count and rank) in process memory, keyed by
 * the aid string. A user-change listener registered when the object is first used empties every
 * map on login and logout, so values never carry across accounts. Every method first offers its
 * arguments to PatchProxy.proxy, and a supported result replaces the map access.
 */
package com.bytedance.ultraman.i_album_feed.cache

import androidx.annotation.UiThread
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo

object AlbumFeedCache {

    /**
     * Redirect handle for the cache's own methods; the listener holds a separate one.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // Every cached value is dropped when the account logs in or out
    private val listener = object : UserChangeListener {
        // Used only by the listener's three callbacks.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onUserLogin(user: UserInfo) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(user), this, changeQuickRedirect, false, 5308)
            if (patchProxyResult.isSupported) {
                return
            }
            // All five maps are cleared together, exactly as on logout.
            positions.clear()
            offsets.clear()
            counts.clear()
            ranks.clear()
            titles.clear()
        }

        override fun onUserLogout(user: UserInfo) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(user), this, changeQuickRedirect, false, 5306)
            if (patchProxyResult.isSupported) {
                return
            }
            positions.clear()
            offsets.clear()
            counts.clear()
            ranks.clear()
            titles.clear()
        }

        @UiThread
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf<Any?>(oldUser, newUser), this, changeQuickRedirect, false, 5307)
            if (patchProxyResult.isSupported) {
                return
            }
            // An account switch does not clear the maps here; it runs the interface's default
            // onUserChanged.
            super.onUserChanged(oldUser, newUser)
        }
    }

    init {
        // This runs on first access to AlbumFeedCache, so nothing is cleared before the cache is
        // used, and the listener is not removed in this code.
        AccountProxyService.userService().addUserChangeListener(listener)
    }

    /**
     * Each map is keyed by the same aid, but each one is read and written on its own.
     */
    private val positions: HashMap<String, Int> = hashMapOf()
    private val offsets: HashMap<String, Int> = hashMapOf()
    private val counts: HashMap<String, Int> = hashMapOf()
    private val ranks: HashMap<String, Int> = hashMapOf()
    private val titles: HashMap<String, String> = hashMapOf()

    fun removePosition(aid: String) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid), this, changeQuickRedirect, false, 5310)
        if (patchProxyResult.isSupported) {
            return
        }
        // Only the position is removed; the offset, count and rank for the same aid stay.
        positions.remove(aid)
    }

    fun getPosition(aid: String): Int? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid), this, changeQuickRedirect, false, 5315)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int?
        }
        // Returns null for an aid never stored, or after a login or logout cleared the maps.
        return positions[aid]
    }

    fun getOffset(aid: String): Int? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid), this, changeQuickRedirect, false, 5316)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int?
        }
        return offsets[aid]
    }

    fun getCount(aid: String): Int? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid), this, changeQuickRedirect, false, 5314)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int?
        }
        return counts[aid]
    }

    fun getRank(aid: String): Int? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid), this, changeQuickRedirect, false, 5317)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int?
        }
        return ranks[aid]
    }

    fun putCount(aid: String, count: Int) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid, count), this, changeQuickRedirect, false, 5312)
        if (patchProxyResult.isSupported) {
            return
        }
        // Overwrites any earlier count for the aid.
        counts[aid] = count
    }

    /**
     * The value passed as count is stored as the position.
     */
    fun putPosition(aid: String, count: Int) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid, count), this, changeQuickRedirect, false, 5309)
        if (patchProxyResult.isSupported) {
            return
        }
        positions[aid] = count
    }

    fun putOffset(aid: String, count: Int) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid, count), this, changeQuickRedirect, false, 5320)
        if (patchProxyResult.isSupported) {
            return
        }
        offsets[aid] = count
    }

    fun putRank(aid: String, rank: Int) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(aid, rank), this, changeQuickRedirect, false, 5318)
        if (patchProxyResult.isSupported) {
            return
        }
        ranks[aid] = rank
    }
}
