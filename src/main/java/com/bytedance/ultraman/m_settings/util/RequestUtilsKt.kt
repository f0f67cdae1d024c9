/*
 * Hands the result or error of a b.a.n call to the given lambdas, as an extension or with the call
 * as an argument.
 */
package com.bytedance.ultraman.m_settings.util

import android.annotation.SuppressLint
import com.bytedance.ultraman.basemodel.BaseResponse2

/**
 * The return value of the last chained call is dropped, which the CheckResult lint check would
 * flag.
 */
@SuppressLint("CheckResult")
fun <T : BaseResponse2<T>> b.a.n<T>.request(
    handleSuccess: (T) -> Unit,
    handleException: (Throwable) -> Unit
) {
    this.b(b.a.i.a_2.b())
        .a(b.a.a.b.a_2.a())
        .a({
            handleSuccess.invoke(it)
        }, {
            handleException.invoke(it)
        })
}

/**
 * The same request, with the call passed in rather than as the receiver.
 */
@JvmName("requestCall")
fun <T : BaseResponse2<T>> request(
    call: b.a.n<T>,
    handleSuccess: (T) -> Unit,
    handleException: (Throwable) -> Unit
) = call.request(handleSuccess, handleException)
