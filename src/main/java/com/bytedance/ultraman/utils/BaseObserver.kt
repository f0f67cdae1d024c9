/*
 * Implements an RxJava Observer whose four callbacks do nothing, so subclasses override only the
 * events they handle.
 */
package com.bytedance.ultraman.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer base for responsive data.
 * */
abstract class BaseObserver<T: Any> : Observer<T> {

    override fun onComplete() {


    }

    override fun onNext(fragment: T) {

    }

    override fun onError(e: Throwable) {

    }

    override fun onSubscribe(d: Disposable) {

    }
}
