/*
 * Sends messages to logcat at info, debug or error level, and the other names forward to one of
 * those three. Every method turns a null message into an empty string before logging.
 */
package com.ss.android.ugc.aweme.utils

import android.util.Log

/**
 * 应用日志，统一输出到 logcat
 */
object AppLogger {

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        // Same info level as i; only the name differs.
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    @JvmStatic
    fun logE(tag: String?, msg: String?) = error(tag, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = error(tag, msg)
}
