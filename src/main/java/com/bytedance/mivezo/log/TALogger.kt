package com.bytedance.mivezo.log

import android.util.Log

/**
 * Debug log of the time-lock code.
 */
object TALogger {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
