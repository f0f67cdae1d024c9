/*
 * Static Java entry point for the top-level status bar height function.
 */
package com.ss.android.ugc.aweme.utils

/**
 * 状态栏高度
 */
object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(): Int = com.bytedance.ultraman.utils.getStatusBarHeight()
}
