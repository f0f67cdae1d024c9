/*
 * Answers user queries for the account API by forwarding them to UserStore, which holds the
 * current user, the login flag and the change listeners, so every instance of this class sees the
 * same state. The phone number comes instead from the account SDK delegate, which is obtained with
 * the application context.
 */
package com.bytedance.ultraman.account.service

import com.bytedance.sdk.auth.api.BDAccountDelegate
import com.bytedance.mivezo.account.api.IAccountUserService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.utils.appContext

class AccountUserServiceImpl : IAccountUserService {

    override fun getCurUser(): UserInfo {
        return UserStore.currentUser
    }

    override fun getCurUserId(): String? {
        return UserStore.userId
    }

    override fun isLogin(): Boolean {
        return UserStore.isLogin
    }

    override fun getCurUserMobile(): String {
        // The delegate is looked up on each call rather than kept in this class.
        val delegate = BDAccountDelegate.instance(appContext)
        return delegate.userMobile
    }

    override fun addUserChangeListener(listener: UserChangeListener) {
        UserStore.addListener(listener)
    }

    override fun removeUserChangeListener(listener: UserChangeListener) {
        UserStore.removeListener(listener)
    }

    override fun updateCurUser(info: UserInfo?) {
        UserStore.updateCurrentUser(info)
    }

    override fun delete(userId: String?, userToken: String?) {
        UserStore.deleteUser(userId)
    }
}
