package com.bytedance.ultraman.account.business.logout

import com.bytedance.sdk.a.c.d_2
import com.bytedance.sdk.auth.api.BDAccountDelegate
import com.bytedance.ultraman.account.phone.AccountLogger
import com.bytedance.ultraman.account.service.UserStore
import com.bytedance.ultraman.utils.appContext

/**
 * Logs the user out: the sign-in service ends the session, then the local user is dropped and
 * the listeners are told.
 */
object LoginBusiness {
    fun logout(concreteFrom: String, extra: String?) {
        d_2.b(appContext).logout(concreteFrom, extra, object : d_2.LogoutCallback {
            override fun onLogout(success: Boolean, errorCode: Int, errorMsg: String?) {
                AccountLogger.logInfo("logout from $concreteFrom: success=$success error=$errorCode $errorMsg")
                if (success) {
                    BDAccountDelegate.instance(appContext).setLoggedIn(false)
                    UserStore.logout()
                }
            }
        })
    }
}
