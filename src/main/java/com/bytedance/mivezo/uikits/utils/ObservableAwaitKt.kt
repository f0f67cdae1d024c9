/*
 * Suspends a coroutine until the callbacks passed to the receiver's call chain deliver one value
 * or one error. The value callback resumes the coroutine with the value, the error callback
 * resumes it with the throwable, and cancellation calls a() on the returned disposable.
 */
package com.bytedance.mivezo.uikits.utils

import b.a.n
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> n<T>.awaitObservable(): T = suspendCancellableCoroutine { continuation ->
    val disposable = b(b.a.i.a_2.b()).a(b.a.a.b.a_2.a()).a(
        object : b.a.d.e<T> {
            override fun a(value: T) {
                val redirectTarget =
                    PatchProxy.proxy(arrayOf<Any?>(value), this, redirect, false, 12222)
                if (redirectTarget.isSupported)
                    return
                // Only the first outcome counts: once resumed, the continuation is no longer
                // active, so later values or a following error are dropped.
                if (continuation.isActive) {
                    continuation.resume(value)
                }
            }
        },
        object : b.a.d.e<Throwable> {
            override fun a(error: Throwable?) {
                val redirectTarget =
                    PatchProxy.proxy(arrayOf(error), this, redirect, false, 12224)
                if (redirectTarget.isSupported)
                    return
                if (continuation.isActive) {
                    // A null error is replaced by a plain Exception so the caller always receives
                    // a throwable.
                    continuation.resumeWithException(error ?: Exception())
                }
            }
        }
    )
    // 协程取消时释放订阅
    continuation.invokeOnCancellation(object : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            val redirectTarget =
                PatchProxy.proxy(arrayOf(cause), this, redirect, false, 12223)
            if (redirectTarget.isSupported)
                return
            try {
                // Any throwable from this call is swallowed, so it cannot escape the cancellation
                // handler.
                disposable?.a()
            } catch (ignored: Throwable) {
            }
        }
    })
}

@JvmField
var redirect: ChangeQuickRedirect? = null
