/*
 * Reads device facts: the build brand, a case-insensitive check for the xiaomi brand, and the
 * system navigation bar height in pixels.
 */
package com.bytedance.ultraman.utils

import android.content.Context
import android.os.Build

object DeviceUtils {

    fun getBrand(): String {
        return Build.BRAND
    }

    fun isXiaomi(): Boolean {
        return getBrand().toLowerCase() == "xiaomi"
    }

    fun getNavigationBarHeight(context: Context?): Int {
        // A null context yields 0 without any resource lookup.
        if (context == null) return 0
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }
}
