package com.bytedance.mivezo.account.store

import android.content.Context
import android.text.TextUtils
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.utils.getAppContext
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * Holds the current user id and user info, backed by shared preferences.
 * Note: the current uid is cached in memory; setCurrentUid keeps
 * the cache in sync with the preferences.
 */
object UserSession {

    @Volatile
    private var currentUid: String? = null

    private val prefs = context.getSharedPreferences(
        "aweme_user",
        Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS
    )

    private var lastUid = ""

    private val store = UserInfoStore()

    private val context: Context
        get() = getAppContext()

    private val lock = ReentrantReadWriteLock()

    private val readLock = lock.readLock()

    private val writeLock = lock.writeLock()

    fun saveStore() {
        store.saveCurrent()
    }

    private fun emptyUser(): UserInfo {
        return UserInfo().apply {
            uid = getCurrentUid()
            gender = 0
        }
    }

    fun getCurrentUser(): UserInfo {
        val uid = getCurrentUid()
        readLock.withLock {
            return store.getOrLoad(uid) ?: emptyUser()
        }
    }

    /**
     * get ID for current user, default is "0" for unlogged-in user
     */
    fun getCurrentUid(): String {
        currentUid?.let { return it }
        readLock.withLock {
            if (currentUid == null) {
                currentUid = prefs.getString("current_foreground_uid", "0")
            }
            return currentUid ?: "0"
        }
    }

    /**
     * update current user and sp
     * @param user new current user
     */
    fun setCurrentUser(user: UserInfo) {
        writeLock.withLock {
            val uid = user.uid
            setCurrentUid(uid, user.userLogin)
            store.setCurrent(user, uid)
        }
    }

    fun logout(uid: String) {
        writeLock.withLock {
            if (TextUtils.equals(uid, getCurrentUid())) {
                setCurrentUid("", 0)
            }
            store.clearUser(uid)
        }
    }

    /**
     * update current uid
     * @param userId uid to replace
     */
    fun setCurrentUid(userId: String, login: Int) {
        writeLock.withLock {
            currentUid = userId
            prefs.edit()
                .putString("current_foreground_uid", userId)
                .apply()
            prefs.edit()
                .putInt("user_sp_login", login)
                .apply()
        }
    }
}
