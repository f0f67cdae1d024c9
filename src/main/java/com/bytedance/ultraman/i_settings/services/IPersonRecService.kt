/*
 * Service contract that pairs a status query and an enabled flag with registration and removal of
 * PersonRecChangeListener callbacks; implementations come from ServiceManager.
 */
package com.bytedance.ultraman.i_settings.services

import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService
import com.bytedance.ultraman.i_settings.PersonRecChangeListener

/**
 * 个性化推荐相关的service接口
 */
@Keep
interface IPersonRecService : IService {
    fun queryPersonRecStatus()
    fun addPersonRecChangeListener(listener: PersonRecChangeListener)
    fun removePersonRecChangeListener(listener: PersonRecChangeListener)
    fun isEnable(): Boolean
}
