/*
 * Forwards the eye-protection on/off flag to the ITeenEyeProtectionService implementation from
 * ServiceManager, which is resolved once on first access.
 */
package com.bytedance.mivezo.i_home.services

import com.bytedance.news.common.service.manager.ServiceManager

object TeenEyeProtectionServiceProxy : ITeenEyeProtectionService {
    private val delegate = ServiceManager.getService(ITeenEyeProtectionService::class.java)

    override fun setIsEyeProtectionOpen(open: Boolean) {
        delegate.setIsEyeProtectionOpen(open)
    }
}
