/*
 * Keeps a feed load counter that starts again at 1 for each new local day and each new signed-in
 * user, and is stored in a key-value repo so it lasts across restarts. nextLoadIndex is the only
 * entry point. It compares the current user id and today's local midnight with the stored values,
 * resets the counter when either differs, and can then add one. The private fields cache the
 * stored values, and the save helpers write only when a value changes.
 */
package com.bytedance.mivezo.common_feed.helper

import com.bytedance.common.utility.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.account.api.IAccountService
import com.bytedance.mivezo.account.api.IAccountUserService
import com.bytedance.mivezo.utils.KevaRepos
import java.util.TimeZone

object FeedLoadIndexUtil {

    private const val KEVA_KEY_LAST_DAY_TIME = "KEVA_LAST_DAY_TIME"
    private const val KEVA_KEY_LAST_LOAD_INDEX = "KEVA_LAST_LOAD_INDEX"
    private const val KEVA_KEY_LAST_UID = "KEVA_LAST_UID"

    /**
     * 86,400,000 ms, the length of one day.
     */
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /**
     * -1 means the counter has not yet been read from the repo; nextLoadIndex reads it lazily.
     */
    private var loadIndex = -1

    /**
     * 0 means not cached yet, so loadLastDayTime reads the repo.
     */
    private var lastDayTime = 0L

    private var lastUid: String? = null

    private fun loadLastDayTime(): Long {
        val cachedTime = lastDayTime
        if (cachedTime != 0L) return cachedTime
        var lastTime: Long =
            KevaRepos.getKyRepo().getLong(KEVA_KEY_LAST_DAY_TIME, 0L)
        // When nothing is stored, today's start is saved, so the first call does not count as a
        // day change.
        if (lastTime == 0L) {
            lastTime = computeDayStart()
            saveDayTime(lastTime)
        }
        return lastTime
    }

    private fun loadLastUid(): String? {
        return lastUid ?: let {
            KevaRepos.getKyRepo().getString(KEVA_KEY_LAST_UID, null)
        }
    }

    private fun computeDayStart(): Long {
        val now = System.currentTimeMillis()
        // 按默认时区的本地时间整天取整，再减去该时区偏移换回 UTC 时间戳
        val tz = TimeZone.getDefault()
        val offset = tz.getOffset(now)
        // With offset +8h (28,800,000 ms), the value is shifted to local time, floored to a whole
        // day, and shifted back, giving the UTC instant of local midnight; the offset is taken at
        // now.
        val todayMsFull = (now + offset) / DAY_MS * DAY_MS
        return todayMsFull - offset

    }

    private var userService: IAccountUserService? = null

    /**
     * A null lookup is not cached, so it is retried on the next call.
     */
    private fun getUserService(): IAccountUserService? {
        if (userService == null) {
            val service = ServiceManager.getService(IAccountService::class.java)
            userService = service?.userService()
        }
        return userService
    }


    private fun saveLoadIndex(index: Int) {
        if (loadIndex != index) {
            loadIndex = index
            KevaRepos.getKyRepo().storeInt(KEVA_KEY_LAST_LOAD_INDEX, index)
        }
    }

    private fun saveDayTime(dayTime: Long) {
        if (lastDayTime != dayTime) {
            lastDayTime = dayTime
            KevaRepos.getKyRepo().storeLong(KEVA_KEY_LAST_DAY_TIME, dayTime)
        }
    }

    private fun saveUid(uid: String?) {
        if (lastUid != uid) {
            lastUid = uid
            KevaRepos.getKyRepo().storeString(KEVA_KEY_LAST_UID, uid)
        }
    }

    fun nextLoadIndex(needAdd: Boolean = false): Int {
        val lastUid = loadLastUid()
        // Without a service or a current user id, the stored uid is kept and no reset happens.
        getUserService()?.getCurUserId()?.let { newUid ->
            val cacheUid = if (newUid == lastUid) {
                null
            } else {
                newUid
            }
            if (cacheUid != null) {
                saveUid(cacheUid)
                saveLoadIndex(1)
            }
        }
        val cacheTime = loadLastDayTime()
        val newDayTime = computeDayStart()
        if (cacheTime != newDayTime) {
            saveDayTime(newDayTime)
            saveLoadIndex(1)
        }
        // Reached only when neither reset set the counter; the repo default is 1.
        if (loadIndex == -1) {
            loadIndex = KevaRepos.getKyRepo().getInt(KEVA_KEY_LAST_LOAD_INDEX, 1)
        }
        // Runs after any reset, so on a new day with needAdd the result is 2.
        if (needAdd) {
            saveLoadIndex(loadIndex + 1)
        }
        Logger.i(
            "FeedLoadIndexUtil",
            "loadIndex = $loadIndex needAdd = $needAdd curUserId = ${this.lastUid}"
        )
        return loadIndex
    }

}
