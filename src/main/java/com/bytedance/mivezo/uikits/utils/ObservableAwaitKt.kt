/*
 * Bridges an RxJava Observable into a coroutine by subscribing on the io scheduler and receiving
 * on the Android main thread. The coroutine resumes with the first value or error, and cancelling
 * it disposes the subscription. Each callback first calls PatchProxy with the shared redirect
 * field and returns early when the result reports support.
 */
package com.bytedance.mivezo.uikits.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Observable<T>.awaitObservable(): T = suspendCancellableCoroutine { continuation ->
    val disposable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        object : Consumer<T> {
            override fun accept(value: T) {
                val redirectTarget =
                    PatchProxy.proxy(arrayOf<Any?>(value), this, redirect, false, 12222)
                if (redirectTarget.isSupported)
                    return
                // Only the first value resumes the coroutine; after resuming, the continuation is
                // no longer active, so later emissions are ignored.
                if (continuation.isActive) {
                    continuation.resume(value)
                }
            }
        },
        object : Consumer<Throwable> {
            override fun accept(error: Throwable?) {
                val redirectTarget =
                    PatchProxy.proxy(arrayOf(error), this, redirect, false, 12224)
                if (redirectTarget.isSupported)
                    return
                if (continuation.isActive) {
                    // A null error is replaced by a plain Exception so the coroutine still fails.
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
            // Any exception from dispose is swallowed so the cancellation handler never throws.
            try {
                disposable?.dispose()
            } catch (ignored: Throwable) {
            }
        }
    })
}

/**
 * Passed by all three callbacks to PatchProxy.proxy; starts as null.
 */
@JvmField
var redirect: ChangeQuickRedirect? = null
