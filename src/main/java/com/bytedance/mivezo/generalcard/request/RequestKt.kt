/*
 * Exposes the generalcard request helpers of the ultraman package under this package, compiled
 * into the class MivezoRequestKt. Each function forwards unchanged to the imported helper it is
 * aliased to. Most helpers come in two forms: a plain function that takes the target as its first
 * argument, and an extension on the target.
 */
@file:JvmName("MivezoRequestKt")

package com.bytedance.mivezo.generalcard.request

import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.bytedance.ultraman.generalcard.request.disposeSafely as disposeController
import com.bytedance.ultraman.generalcard.request.quickRequest as subscribeWith
import com.bytedance.ultraman.generalcard.request.setLoadMoreResult as applyLoadMoreResult
import com.bytedance.ultraman.generalcard.request.setStatusViewResult as applyStatusViewResult
import com.bytedance.ultraman.generalcard.request.subscribeCallback as subscribeLoader

/** Subscribes the callback to the request; same as `observable.quickRequest(callback)`. */
fun <T> quickRequest(observable: Observable<T>, callback: RequestCallback<T>?): Disposable? =
    observable.subscribeWith(callback)

/** Same as [quickRequest]: the request's result goes to the callback. */
fun <T> createObservableDefault(observable: Observable<T>, callback: RequestCallback<T>?): Disposable? =
    observable.subscribeWith(callback)

/** Starts the callback's own request (see createObservable). */
fun <T> RequestCallback<T>.subscribeCallback(): Disposable? = subscribeLoader(this)

/**
 * Takes a nullable controller, just like the extension form below.
 */
fun disposeSafely(controller: Disposable?) = disposeController(controller)

/**
 * On the JVM the extension compiles to the same signature as the plain disposeSafely above, so it
 * needs its own JvmName.
 */
@JvmName("disposeSafelyExt")
fun Disposable?.disposeSafely() = disposeController(this)

fun setStatusViewResult(view: DmtStatusView?, state: Int) = applyStatusViewResult(view, state)

/**
 * Renamed for the same reason as disposeSafelyExt: it would otherwise clash with the plain
 * setStatusViewResult.
 */
@JvmName("setStatusViewResultExt")
fun DmtStatusView?.setStatusViewResult(state: Int) = applyStatusViewResult(this, state)

/**
 * Has no plain twin, so it keeps its Kotlin name on the JVM.
 */
fun KyLoadMoreRecyclerViewAdapter.setLoadMoreResult(state: Int) = applyLoadMoreResult(state)
