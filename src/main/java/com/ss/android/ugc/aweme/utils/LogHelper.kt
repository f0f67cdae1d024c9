package com.ss.android.ugc.aweme.utils

/**
 * 按 tag 打日志
 */
object LogHelper {
    @JvmStatic
    fun log(tag: String?, msg: String?) = AppLogger.log(tag, msg)
}
