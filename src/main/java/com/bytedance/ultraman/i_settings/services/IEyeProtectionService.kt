/*
 * Service contract obtained through ServiceManager; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.bytedance.ultraman.i_settings.services

import android.app.Activity
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService

/**
 * 护眼相关的service
 */
@Keep
interface IEyeProtectionService : IService {
    fun checkEyeProtectionStatus(activity: Activity)
    fun shouldShowEyeProtectionDot(): Boolean
    fun getIsEyeProtectionOpen(): Boolean
}
