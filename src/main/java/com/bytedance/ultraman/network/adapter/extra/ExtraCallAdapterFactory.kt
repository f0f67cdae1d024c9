package com.bytedance.ultraman.network.adapter.extra

import com.bytedance.mivezo.network.adapter.rxjava.HttpException
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.d_2
import com.bytedance.retrofit2.q
import com.bytedance.retrofit2.u
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts API methods that return a coroutine Deferred<T>: the call is enqueued at once, and the
 * Deferred completes with the body of a successful response, or fails with HttpException for any
 * other status and with the call's error otherwise. Cancelling the Deferred cancels the call.
 */
class ExtraCallAdapterFactory private constructor() : c_2.a_2() {

    override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>? {
        if (a(returnType) != Deferred::class.java) {
            return null
        }
        check(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo>" }
        return BodyCallAdapter<Any?>(a(0, returnType))
    }

    private class BodyCallAdapter<T>(private val responseType: Type) : c_2<Deferred<T>> {

        override fun a(): Type = responseType

        @Suppress("UNCHECKED_CAST")
        override fun <R1 : Any?> a(call: b_2<R1>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    call.cancel()
                }
            }
            call.enqueue(object : d_2<R1> {
                override fun a(call: b_2<R1>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }

                override fun a(call: b_2<R1>, response: u<R1>) {
                    if (response.d()) {
                        deferred.complete(response.e() as T)
                    } else {
                        deferred.completeExceptionally(HttpException(response))
                    }
                }
            })
            return deferred
        }
    }

    companion object {
        @JvmStatic
        fun create(): ExtraCallAdapterFactory = ExtraCallAdapterFactory()
    }
}
