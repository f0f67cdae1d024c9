/*
 * Implements Function0 so that lazy(LoginServiceFactory) can call it, and each invoke builds a
 * fresh LoginServiceImpl.
 */
package com.bytedance.ultraman.account.service

object LoginServiceFactory : Function0<LoginServiceImpl> {
    override fun invoke(): LoginServiceImpl {
        return create()
    }

    fun create(): LoginServiceImpl {
        return LoginServiceImpl()
    }
}
