/*
 * Exposes getStringById to Java as a static call, ResourceUtils.getString(id).
 */
package com.bytedance.ultraman.utils

import androidx.annotation.StringRes

/**
 * 读应用资源
 */
object ResourceUtils {
    @JvmStatic
    fun getString(@StringRes resId: Int): String = getStringById(resId)
}
