/*
 * Shows one toast at a time. Each new string cancels the previous toast if it is still reachable,
 * builds a DmtToast from the application context, and posts a DismissRunnable, which calls show(),
 * to the handler from MainHandlerUtils.
 */
package com.bytedance.mivezo.uikits.utils

import androidx.annotation.StringRes
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getStringById
import java.lang.ref.WeakReference

object ToastHelper {

    /**
     * Held weakly so a finished toast can be collected; cancel() is called only while the
     * reference is still alive.
     */
    private var currentToast: WeakReference<DmtToast>? = null

    fun showToast(@StringRes toastContent: Int) {
        val redirectTarget =
            PatchProxy.proxy(arrayOf(toastContent), this, redirect, false, 12217)
        if (redirectTarget.isSupported) return
        showToast(toastContent.getStringById())
    }

    fun showToast(toastContent: String?) {
        val redirectTarget =
            PatchProxy.proxy(arrayOf(toastContent), this, redirect, false, 12218)
        if (redirectTarget.isSupported) return
        // Null or empty text shows nothing and leaves the current toast alone.
        if (toastContent.isNullOrEmpty()) return

        currentToast?.get()?.cancel()

        val toast = DmtToast.makeText(getAppContext(), toastContent)
        // A zero delay still defers show() to a later turn of that handler's queue instead of
        // running it inline.
        MainHandlerUtils.getMainHandler().postDelayed(DismissRunnable(toast), 0)
        currentToast = WeakReference(toast)
    }

    @JvmField
    var redirect: ChangeQuickRedirect? = null
}
