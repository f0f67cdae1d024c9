/*
 * Checks whether the caller runs on the main looper and hands work to the shared AsyncTask thread
 * pool.
 */
package com.bytedance.forest.utils

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

internal object ThreadUtils {
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    fun runOnWorkThread(runnable: Runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable)
    }

}
