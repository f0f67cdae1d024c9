/*
 * Sends account logs to LogUtils by Android log priority, with helpers that fix the tag and
 * priority.
 */
package com.bytedance.ultraman.account.phone

import android.util.Log
import com.bytedance.mivezo.log.LogUtils
import com.ss.android.ugc.aweme.debug.DebugConfig

object AccountLogger {

    private val allowedPriorities: Set<Int> by lazy {
        setOf(Log.DEBUG, Log.ERROR, Log.INFO, Log.VERBOSE, Log.WARN)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) = Log.d(tag, msg)

    @JvmStatic
    fun logInfo(msg: String) = log(Log.DEBUG, "AwemeAccount", msg)

    @JvmStatic
    fun logInfoWithTag(tag: String, msg: String) = log(Log.DEBUG, "AwemeAccount-$tag", msg)

    @JvmStatic
    fun log(priority: Int, tag: String, text: String) {
        // Priorities outside the set are dropped quietly in release builds; in debug builds the
        // require fails and throws IllegalArgumentException naming the priority.
        if(allowedPriorities.contains(priority)) {
            when(priority) {
                Log.DEBUG -> LogUtils.debug(tag, text)
                Log.INFO -> LogUtils.info(tag, text)
                Log.WARN -> LogUtils.warn(tag, text)
                Log.ERROR -> LogUtils.error(tag, text)
            }
        } else if(DebugConfig.isDebug()) {
            require(allowedPriorities.contains(priority)) { "Unsupported priority $priority" }
        }
    }
}
