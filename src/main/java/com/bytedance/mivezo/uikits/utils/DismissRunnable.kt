/*
 * A Runnable that calls show() on the DmtToast it was built with, despite its name; ToastHelper
 * posts one per toast, and a supported PatchProxy result skips the call.
 */
package com.bytedance.mivezo.uikits.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.toast.DmtToast

class DismissRunnable internal constructor(private val toast: DmtToast) : Runnable {

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12216)
        if (redirectTarget.isSupported) return
        toast.show()
    }
}
