/*
 * Carries only the error code, and that code is also its whole message.
 */
package com.bytedance.ultraman.basemodel.error

/**
 * 带错误码的请求异常
 */
open class ErrorCodeException(val errorCode: Int) : Exception() {
    override val message: String?
        get() = "errorCode=$errorCode"
}
