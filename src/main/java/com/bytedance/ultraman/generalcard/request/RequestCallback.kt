/*
 * Hooks for one request: start, building the observable, success with data or failure, then
 * completion.
 */
package com.bytedance.ultraman.generalcard.request

import io.reactivex.Observable

interface RequestCallback<T> {
    fun onSuccess(data: T?)

    fun onFailure(error: Throwable)

    fun isEnabled(): Boolean

    fun createObservable(): Observable<T>? = null

    fun onData(data: T?)

    fun getState(): Int = -1

    fun onComplete() {}

    fun onStart() {}
}
