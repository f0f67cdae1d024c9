/*
 * Subscribes RxJava observables for a RequestCallback, running work on the io scheduler and
 * delivering results on the Android main thread. subscribeCallback and quickRequest both go
 * through defaultSubscribe. On data, it calls onSuccess, onData, then onComplete; on a handled
 * error, it calls onFailure, then onComplete.
 */
package com.bytedance.ultraman.generalcard.request

import com.bytedance.mivezo.basemodel.BaseResponse
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.ultraman.basemodel.error.ErrorCodeException
import com.google.gson.JsonSyntaxException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException

fun disposeSafely(controller: Disposable?) {
    if (controller != null && !controller.isDisposed) {
        controller.dispose()
    }
}

/**
 * Returns null without calling any hook if the callback is null or disabled. If createObservable
 * gives null, onStart has run but onComplete never does.
 */
fun <T> subscribeCallback(callback: RequestCallback<T>?): Disposable? {
    return callback?.run {
        var obs: Observable<T>? = null

        var controller: Disposable? = null

        if (!isEnabled()) {
            return null
        }

        onStart()

        obs = createObservable()
        if (obs != null) {
            controller = obs.defaultSubscribe({
                onFailure(it)
                onComplete()
            }, {
                onSuccess(it)
                onData(it)
                onComplete()
            })
        }

        controller
    }
}

/**
 * Same hooks as subscribeCallback, but it skips isEnabled, onStart and createObservable.
 */
fun <T> Observable<T>.quickRequest(callback: RequestCallback<T>?): Disposable? {
    return callback?.run {
        this@quickRequest.defaultSubscribe({
            onFailure(it)
            onComplete()
        }, {
            onSuccess(it)
            onData(it)
            onComplete()
        })
    }
}

fun <T> Observable<T>.defaultSubscribe(onError: ((throwable: Throwable) -> Unit)?, onNext: ((t: T) -> Unit)?): Disposable {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
        when (it) {
            is BaseResponse -> {
                // RxJava passes anything thrown in this consumer to the error consumer below, so
                // an exception from checkValid skips onNext.
                it.checkValid<Any>()
            }
            is BaseResponse2<*> -> {
                it.checkValid<Any>()
            }
        }
        onNext?.invoke(it)
    }, Consumer<Throwable> {
        // Only request, network and parsing failures are reported; anything else is rethrown.
        when (it) {
            is ErrorCodeException, is IOException, is JsonSyntaxException, is NumberFormatException -> {
                // Other throwable types never reach onError, so the callback gets neither
                // onFailure nor onComplete.
                onError?.invoke(it)
            }
            else -> throw it
        }
    })
}
