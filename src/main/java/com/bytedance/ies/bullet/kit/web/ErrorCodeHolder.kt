/*
 * Wraps an integer error code as a BaseError; the code stays private.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.ies.bullet.service.base.error.BaseError

class ErrorCodeHolder(private val errorCode: Int) : BaseError()
