/*
 * Implements IEyeProtectionService as a thin forwarder to EyeProtectionHelper, with each of its
 * three methods first asking PatchProxy and returning its result when supported. The dot check
 * calls shouldShowDot on EyeProtectionHelper itself, while applying protection and reading the
 * open flag go through EyeProtectionHelper.instance.
 */
package com.bytedance.ultraman.m_settings.services

import android.app.Activity
import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.i_settings.services.IEyeProtectionService
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper

@Keep
class EyeProtectionServiceImpl : IEyeProtectionService {

    override fun shouldShowEyeProtectionDot(): Boolean {
        val proxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8299)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            EyeProtectionHelper.shouldShowDot()
        }
    }

    override fun checkEyeProtectionStatus(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 8300).isSupported) {
            return
        }
        // Passes the caller's Activity straight through; no state is kept here between calls.
        EyeProtectionHelper.instance.applyEyeProtection(activity)
    }

    override fun getIsEyeProtectionOpen(): Boolean {
        val proxy0 =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8301)
        return if (proxy0.isSupported) {
            proxy0.result as Boolean
        } else {
            // Read fresh from the helper on every call.
            EyeProtectionHelper.instance.isEyeProtectionOpen
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
