/*
 * Reports whether isLaunched() is true and, if it is not, shows the no-network toast through
 * ToastHelper.
 */
package com.bytedance.mivezo.uikits.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.R
import com.bytedance.ultraman.utils.isLaunched

object NetworkToastChecker {

    fun showNoNetworkToast() {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12219)
        if (redirectTarget.isSupported) return
        ToastHelper.showToast(R.string.t_neterror_other_v2)
    }

    fun checkNetworkAvailable(): Boolean? {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12220)
        if (redirectTarget.isSupported) return redirectTarget.result as Boolean?
        return isLaunched().also {
            if (!it) {
                showNoNetworkToast()
            }
        }.takeIf { it }
    }

    @JvmField
    var redirect: ChangeQuickRedirect? = null
}
