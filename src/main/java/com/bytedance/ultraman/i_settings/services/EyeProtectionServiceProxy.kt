/*
 * Singleton that forwards every IEyeProtectionService call to the implementation returned by
 * ServiceManager, so callers need no lookup of their own.
 */
package com.bytedance.ultraman.i_settings.services

import android.app.Activity
import com.bytedance.news.common.service.manager.ServiceManager

object EyeProtectionServiceProxy : IEyeProtectionService {

    /**
     * Resolved once, when the object is first accessed; the proxy keeps no other state.
     */
    private val delegate: IEyeProtectionService =
        ServiceManager.getService(IEyeProtectionService::class.java)

    override fun checkEyeProtectionStatus(activity: Activity) {
        delegate.checkEyeProtectionStatus(activity)
    }

    override fun shouldShowEyeProtectionDot(): Boolean {
        return delegate.shouldShowEyeProtectionDot()
    }

    override fun getIsEyeProtectionOpen(): Boolean {
        return delegate.getIsEyeProtectionOpen()
    }
}
