/*
 * Reports debug mode when the APK is debuggable or flagged as local test.
 */
package com.bytedance.mivezo.utils

import com.bytedance.ultraman.app.AppInfo

fun AppInfo.isDebug(): Boolean =
    AppInfo.getInstatnce().isApkDebuggable || AppInfo.getInstatnce().isLocalTest
