/*
 * A single UtilProvider holding one ScreenUtils is shared and handed out statically to Java
 * callers. The sizes are read from the given context's display metrics on each call.
 */
package com.bytedance.ies.ugc.aha.util

import android.content.Context

/**
 * 通用工具的入口
 */
object AhaUtils {

    /**
     * 屏幕尺寸（像素）
     */
    class ScreenUtils {
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    }

    class UtilProvider {
        private val screenUtils = ScreenUtils()

        fun getScreenUtils(): ScreenUtils = screenUtils
    }

    private val utilProvider = UtilProvider()

    @JvmStatic
    fun getUtilProvider(): UtilProvider = utilProvider
}
