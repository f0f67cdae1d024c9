/*
 * Raises the logging level only for debuggable or locally tested builds; any other build keeps
 * whatever level Logger already has.
 */
package com.bytedance.ultraman.utils

import com.bytedance.common.utility.Logger
import com.bytedance.ultraman.app.AppInfo

/**
 * 说明: Logger级别设置
 */
object LoggerLevelUtils {

    /**
     * Logger日志级别规则：
     * 当为debug包或本地测试时，设置为Debug
     */
    @JvmStatic
    fun setupDebugLogger() {
        if (!AppInfo.getInstatnce().isApkDebuggable && !AppInfo.getInstatnce().isLocalTest) return
        Logger.setLogLevel(3)
        Logger.d("LoggerLevelUtils", "打印：Logger设置级别为Debug")
    }

}
