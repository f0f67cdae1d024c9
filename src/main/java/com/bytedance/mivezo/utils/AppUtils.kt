/*
 * Exposes the shared appContext as a static method for Java callers.
 */
package com.bytedance.mivezo.utils

import android.content.Context
import com.bytedance.ultraman.utils.appContext

/**
 * 应用级的 Context
 */
object AppUtils {
    @JvmStatic
    fun getAppContext(): Context = appContext
}
