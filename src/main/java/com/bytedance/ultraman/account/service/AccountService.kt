/*
 * Implements IAccountService by handing out the login, bind and user sub-services. Each one is
 * built on first request through a Kotlin lazy delegate whose initializer is a factory object, and
 * later calls return that same instance. No setup order is needed: hasInitialized reports true and
 * tryInit does nothing.
 */
package com.bytedance.ultraman.account.service

import androidx.annotation.Keep
import com.bytedance.mivezo.account.api.IAccountService
import com.bytedance.mivezo.account.api.IAccountUserService
import com.bytedance.mivezo.account.api.IBindService
import com.bytedance.mivezo.account.api.ILoginService

@Keep
class AccountService : IAccountService {
    /**
     * The default lazy mode is synchronized, so concurrent first calls still produce only one
     * instance.
     */
    private val loginServiceDelegate: Lazy<LoginServiceImpl?> =
        lazy(LoginServiceFactory)

    private val bindServiceDelegate: Lazy<BindServiceImpl?> =
        lazy(BindServiceFactory)

    private val userServiceDelegate: Lazy<AccountUserServiceImpl?> =
        lazy(UserServiceFactory)

    override fun loginService(): ILoginService {
        return getLoginService()
    }

    override fun bindService(): IBindService {
        return getBindService()
    }

    override fun userService(): IAccountUserService {
        return getUserService()
    }

    override fun hasInitialized(): Boolean {
        return true
    }

    override fun tryInit() {
    }

    private fun getLoginService(): LoginServiceImpl {
        // The cast turns the nullable declared type into a non-null one; LoginServiceFactory
        // always returns a new instance.
        return loginServiceDelegate.value as LoginServiceImpl
    }

    private fun getBindService(): BindServiceImpl {
        return bindServiceDelegate.value as BindServiceImpl
    }

    private fun getUserService(): AccountUserServiceImpl {
        return userServiceDelegate.value as AccountUserServiceImpl
    }


}
