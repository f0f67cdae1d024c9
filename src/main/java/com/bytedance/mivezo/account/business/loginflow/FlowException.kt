package com.bytedance.mivezo.account.business.loginflow

import com.bytedance.mivezo.account.business.common.LoginStep

/**
 * 登录异常类
 */
class FlowException(val code: Int, message: String?, private val step: LoginStep, val detail: String? = null) : Throwable(message)
