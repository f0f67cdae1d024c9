/*
 * Each setter narrows its return type, so a chain started on ApiServerException stays typed as
 * ApiServerException and can be thrown as one.
 */
package com.bytedance.ultraman.basemodel.error.builder

/**
 * 服务端返回的非 0 状态码
 */
class ApiServerException(errorCode: Int) : ErrorBuilderException(errorCode) {
    override fun setDescription(description: String?): ApiServerException {
        super.setDescription(description)
        return this
    }

    override fun setPayload(payload: Any?): ApiServerException {
        super.setPayload(payload)
        return this
    }
}
