/*
 * Holds the signed-in user for the app and tells registered UserChangeListener objects when that
 * user logs in, changes or logs out. Setting or updating a user swaps the current user in
 * UserSession at once, then saves it on the IO executor. Listener callbacks are posted to the main
 * looper through one handler, each run over a snapshot of the listener list. Logout first notifies
 * listeners with the user read at that moment, then deletes that user in the background and clears
 * SessionStore.
 */
package com.bytedance.ultraman.account.service

import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.sdk.auth.api.BDAccountDelegate
import com.bytedance.sdk.account.model.AccountInfoBase
import com.bytedance.services.apm.api.EnsureUtils
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.ultraman.account.session.SessionStore
import com.bytedance.ultraman.account.phone.AccountLogger
import com.bytedance.mivezo.account.store.UserSession
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.i_home.HomeGlobalState
import com.bytedance.ultraman.utils.appContext
import com.ss.android.account.SessionUserInfo
import com.ss.android.ugc.aweme.concurrent.ConcurrentUtil
import java.util.concurrent.CopyOnWriteArrayList

object UserStore : WeakHandler.IHandler {

    /**
     * A copy-on-write list lets listeners be added or removed while a posted callback loop is
     * running.
     */
    private val listeners: MutableList<UserChangeListener> = CopyOnWriteArrayList()

    /**
     * Ignores ids that isEmptyUserId rejects, and runs UserSession.logout on the IO executor so
     * the caller never blocks; any exception is reported rather than thrown.
     */
    fun deleteUser(user: String?) {
        if (isEmptyUserId(user)) {
            return
        }
        user?.let {
            AccountLogger.logInfo("call delete user $user")
            ConcurrentUtil.getIOThreadExecutor().execute {
                try {
                    UserSession.logout(user)
                    AccountLogger.logInfo("delete user[$user]")
                } catch (e: Exception) {
                    EnsureUtils.reportNotReachable(e)
                }
            }
        }
    }

    val currentUser: UserInfo
        get() = UserSession.getCurrentUser()

    val userId: String
        get() = UserSession.getCurrentUid()

    /**
     * Bound to the main looper, so every block given to postTask runs on the main thread.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    /**
     * notifyLogoutListeners must run before deleteUser, because it reads currentUser synchronously
     * while the user is still set.
     */
    fun logout() {
        notifyLogoutListeners()
        deleteUser(userId)
        SessionStore.clear()
    }

    private fun notifyLogoutListeners() {
        // The listener list and the user are read now, so listeners added after logout starts are
        // not told, and the listeners hear of the user who logged out.
        val tmpListeners = listeners.toMutableList()
        val user = currentUser
        postTask {
            AccountLogger.logDebug("Account", "notify user logout ${user.uid}")
            tmpListeners.forEach {
                it.onUserLogout(user)
            }
        }
    }

    val isLogin: Boolean
        get() = BDAccountDelegate.instance(appContext).isLoggedIn()

    private fun postTask(block: () -> Unit) = handler.post {
        block.invoke()
    }

    /**
     * The current user is swapped in UserSession before the background save, so currentUser
     * returns the new user right after this call.
     */
    private fun saveUser(user: UserInfo) {
        UserSession.setCurrentUser(user)
        ConcurrentUtil.getIOThreadExecutor().execute {
            try {
                UserSession.saveStore()
                AccountLogger.logInfo("save user[${user.uid}]")
            } catch (e: Exception) {
                EnsureUtils.reportNotReachable(e)
            }
        }
    }

    private fun notifyUserLogin(user: UserInfo) {
        AccountLogger.logDebug("Account", "notify user login ${user.uid}")
        postTask {
            ArrayList(listeners).let { it.forEach { it.onUserLogin(user) } }
        }
    }

    // null, empty and "0" all count as no user
    private fun isEmptyUserId(userId: String?): Boolean {
        return userId.isNullOrEmpty() || TextUtils.equals(userId, "0")
    }

    /**
     * Only a non-null account with a non-zero id updates the uid and session key; anything else
     * leaves the session as it is.
     */
    fun onSessionUpdate(accountInfo: AccountInfoBase?) {
        if (accountInfo != null && accountInfo.id != 0L) {
            val realUserInfo = accountInfo as SessionUserInfo
            UserSession.setCurrentUid(accountInfo.uid.toString(), 1)
            SessionStore.sessionKey = realUserInfo.sessionKey
        }
    }

    fun removeListener(listener: UserChangeListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: UserChangeListener) {
        if (listeners.contains(listener).not()) {
            listeners.add(listener)
        }
    }

    fun updateCurrentUser(newUser: UserInfo?) {
        if (newUser == null) {
            return
        }

        // Read before saveUser, because after that call currentUser already returns newUser.
        val old = currentUser
        AccountLogger.log(
            6,
            "AccountAlogHelper-UserStore",
            String.format("update cur user: oldUser(%s-%b) newUser(%s-%b)", currentUser.uid, currentUser, newUser.uid, newUser)
        )
        AccountLogger.logInfo("update user [${old.uid}][${newUser.uid}]")
        // The rename guard applies only while the guide flag is false, the old name is non-empty
        // and the names differ. For example, old "A" and new "B" with review type 3 keep "A".
        if (!HomeGlobalState.isGuideLoadingAnimationFinished &&
            old.userName.isNotEmpty() &&
            old.userName != newUser.userName
        ) {
            // review type 3: keep the previous user name
            val dell = newUser.reviewType == 3
            if (dell) {
                newUser.userName = old.userName
            }
        }
        // Once the flag is true, this update clears it, so the name guard applies again on the
        // next update.
        if (HomeGlobalState.isGuideLoadingAnimationFinished) {
            HomeGlobalState.isGuideLoadingAnimationFinished = false
        }
        saveUser(newUser)
        // Equal users reach listeners with a null old user, which marks a refresh rather than a
        // switch to another user.
        if (old == newUser) {
            notifyUserUpdate(null, newUser)
        } else {
            notifyUserUpdate(old, newUser)
        }
    }

    private fun notifyUserUpdate(old: UserInfo?, newUser: UserInfo) {
        AccountLogger.logDebug("Account", "notify user update ${old?.uid} ${newUser.uid}")
        postTask {
            ArrayList(listeners).let { it.forEach { it.onUserChanged(old, newUser) } }
        }
    }

    /**
     * A null user only logs. Otherwise the user is saved, and listeners hear only through
     * onUserLogin, and only when notifyUserLogin is true.
     */
    fun setCurrentUser(user: UserInfo?, notifyUserLogin: Boolean) {
        if (user == null) {
            AccountLogger.logInfo("set empty user")
            return
        }
        val old = currentUser
        AccountLogger.log(
            6,
            "AccountAlogHelper-UserStore",
            String.format("update cur user: oldUser(%s-%b) newUser(%s-%b)", old.uid, old, user.uid, user)
        )
        saveUser(user)
        if (notifyUserLogin) {
            notifyUserLogin(user)
        }
    }

    /**
     * Left empty because the handler is used only for post, never for messages.
     */
    override fun handleMsg(message: Message?) {}
}
