// Stand-in for the UI SDK's main-thread helper: posts work to the main looper.
package com.ss.android.ugc.aweme.base.utils

import android.os.Handler
import android.os.Looper

object MainThreadUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }
}
