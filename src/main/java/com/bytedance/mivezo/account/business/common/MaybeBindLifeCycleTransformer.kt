/*
 * On ON_DESTROY the subject signals, and takeUntil then disposes the upstream and completes
 * downstream with no value. The owner has to add this as a lifecycle observer, or the subject
 * never signals.
 */
package com.bytedance.mivezo.account.business.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.subjects.MaybeSubject

/**
 * Ends the request without a result once the owner is destroyed.
 */
class MaybeBindLifeCycleTransformer<T> : MaybeTransformer<T, T>, LifecycleObserver {
    private val destroyed = MaybeSubject.create<Unit>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed.onSuccess(Unit)
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> = upstream.takeUntil(destroyed)
}
