/*
 * Runs a BaseResponse2-typed Rx Observable on the IO scheduler and passes its value or error to
 * callbacks on the Android main thread, either as an extension on the call or as a plain function.
 */
package com.bytedance.ultraman.m_settings.util

import android.annotation.SuppressLint
import com.bytedance.ultraman.basemodel.BaseResponse2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
fun <T : BaseResponse2<T>> Observable<T>.request(
    handleSuccess: (T) -> Unit,
    handleException: (Throwable) -> Unit
) {
    // subscribeOn moves the request onto the IO pool, while observeOn runs both callbacks on the
    // main thread.
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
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
    call: Observable<T>,
    handleSuccess: (T) -> Unit,
    handleException: (Throwable) -> Unit
) = call.request(handleSuccess, handleException)
