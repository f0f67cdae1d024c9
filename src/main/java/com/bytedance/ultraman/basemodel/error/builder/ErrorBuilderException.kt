/*
 * Keeps a description and a payload set through setters that return the exception itself, so both
 * can be chained before a throw.
 */
package com.bytedance.ultraman.basemodel.error.builder

import com.bytedance.ultraman.basemodel.error.ErrorCodeException

/**
 * 可链式补充描述与附带数据的请求异常
 */
open class ErrorBuilderException(errorCode: Int) : ErrorCodeException(errorCode) {
    private var desc: String? = null
    private var data: Any? = null

    val description: String?
        get() = desc

    val payload: Any?
        get() = data

    open fun setDescription(description: String?): ErrorBuilderException {
        desc = description
        return this
    }

    open fun setPayload(payload: Any?): ErrorBuilderException {
        data = payload
        return this
    }

    /**
     * Unlike the base message, this adds the description, and a description that was never set
     * prints as null.
     */
    override val message: String?
        get() = "errorCode=$errorCode, description=$desc"
}
