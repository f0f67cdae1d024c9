package com.bytedance.ultraman.utils

import android.content.Context
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.storage.SharedPrefsWrapper

/**
 * Hands out one preferences wrapper named mp_framework_sp, built in multi-process mode on the
 * first getPrefs call; lazy makes concurrent first calls share one instance.
 */
object SharedPrefsHolder {
    private val lazyPrefs = lazy {
        SharedPrefsWrapper(
            MivezoApplication.application, "mp_framework_sp",
                Context.MODE_MULTI_PROCESS
        )
    }

    fun getPrefs(): SharedPrefsWrapper {
        return lazyPrefs.value
    }
}
