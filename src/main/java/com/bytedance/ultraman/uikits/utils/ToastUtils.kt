package com.bytedance.ultraman.uikits.utils

import android.os.Looper
import androidx.annotation.StringRes
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.MainHandlerUtils

/**
 * Toasts that may be asked for from any thread: off the main thread the toast is posted to it.
 */
object ToastUtils {
    @JvmStatic
    fun showToastSafety(@StringRes resId: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastHelper.showToast(resId)
        } else {
            MainHandlerUtils.getMainHandler().post { ToastHelper.showToast(resId) }
        }
    }
}
