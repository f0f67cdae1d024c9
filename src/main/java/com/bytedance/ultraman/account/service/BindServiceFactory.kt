/*
 * Implements Function0 so that lazy(BindServiceFactory) can call it, and each invoke builds a
 * fresh BindServiceImpl.
 */
package com.bytedance.ultraman.account.service

object BindServiceFactory : Function0<BindServiceImpl> {
    override fun invoke(): BindServiceImpl {
        return create()
    }

    fun create(): BindServiceImpl {
        return BindServiceImpl()
    }
}
