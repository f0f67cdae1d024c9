/*
 * Optional service whose before(builder) is called by getConfig on the SettingsConfig.Builder just
 * before it is built.
 */
package com.bytedance.ultraman.setting

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.settings.SettingsConfig

interface SettingsInitTaskHook : IService{
    fun before(builder: SettingsConfig.Builder)
}
