/*
 * Implements Function0 so that lazy(UserServiceFactory) can call it, and each invoke builds a
 * fresh AccountUserServiceImpl.
 */
package com.bytedance.ultraman.account.service

object UserServiceFactory : Function0<AccountUserServiceImpl> {
    override fun invoke(): AccountUserServiceImpl {
        return create()
    }

    fun create(): AccountUserServiceImpl {
        return AccountUserServiceImpl()
    }
}
