package com.bytedance.mivezo.account.business.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * A null owner adds nothing; on the main thread the observer is added directly, without
 * dispatching.
 */
fun LifecycleOwner?.addLifecycleObserver(observer: LifecycleObserver) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        this?.lifecycle?.addObserver(observer)
    } else {
        // Off the main thread: wait until the observer has been added on the main thread
        runBlocking(Dispatchers.Main) {
            this@addLifecycleObserver?.lifecycle?.addObserver(observer)
        }
    }
}
