package com.bytedance.mivezo.utils

import com.bytedance.mivezo.app.AppInfo

/**
 * Ignores the receiver and reads the shared instance; either flag counts as debug.
 */
fun AppInfo.isDebug(): Boolean =
    AppInfo.getInstatnce().isApkDebuggable || AppInfo.getInstatnce().isLocalTest
