package com.bytedance.mivezo.i_home.services

import com.bytedance.news.common.service.manager.IService

/**
 * Switches eye protection on or off.
 */
interface ITeenEyeProtectionService : IService {
    fun setIsEyeProtectionOpen(open: Boolean)
}
